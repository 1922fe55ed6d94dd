/*
 * Shows a cell's reference list as a comma-separated label on a button cell; any value that is not
 * a List shows as empty.
 */
package com.talnoro.records.ui;

import com.talnoro.records.RecordFieldReference;
import com.talnoro.swing.AbstractLabelledButtonTableCellRenderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class RecordFieldReferencesCellRenderer extends AbstractLabelledButtonTableCellRenderer {

    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        List<RecordFieldReference> references;
        if (value instanceof List) {
            references = (List<RecordFieldReference>) value;
        } else {
            references = new ArrayList<RecordFieldReference>();
        }

        // Each name is followed by ", " and the last two characters are cut off, so [A, B] builds
        // "A, B, " and shows "A, B".
        if (references.size() != 0) {
            StringBuilder b = new StringBuilder();
            for (RecordFieldReference ref : references) {
                b.append(ref.getName());
                b.append(", "); //$NON-NLS-1$
            }

            value = b.substring(0, b.length() - 2);
        } else {
            value = ""; //$NON-NLS-1$
        }

        // Focused cells are drawn as selected.
        if (hasFocus) {
            isSelected = hasFocus;
        }

        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
