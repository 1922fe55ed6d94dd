/*
 * Renders the header cell of the length column by borrowing the table header's default renderer,
 * then appending a unit suffix chosen from the table's record data type: the bytes message for
 * BYTES, the characters message for STRING, and nothing for any other type.
 */
package com.talnoro.records.ui;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class LengthColumnHeaderRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component ret = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The header text is only rewritten when the default header component is a
        // DefaultTableCellRenderer; otherwise it is returned exactly as drawn.
        if (ret instanceof DefaultTableCellRenderer) {
            // The table must be a RecordsTable and the header value a String, or these casts
            // throw.
            RecordsTable recordTable = (RecordsTable)table;
            StringBuilder sb = new StringBuilder((String)value);
            RecordLayoutDataType dataType = recordTable.getDataType();
            if (dataType == RecordLayoutDataType.BYTES) {
                sb.append(GHMessages.RecordsTable_numberOfBytesHeader);
            } else if (dataType == RecordLayoutDataType.STRING) {
                sb.append(GHMessages.RecordsTable_numberOfCharsHeader);
            }
            ((DefaultTableCellRenderer)ret).setText(sb.toString());
        }
        return ret;
    }

}
