/*
 * Shows a RecordField.Inclusion in a table cell by running the default table renderer for colours
 * and focus and then replacing its text with the display name.
 */
package com.talnoro.records.ui;

import com.talnoro.records.RecordField;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an inclusion by its display name.
 */
final class InclusionTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Null cells keep the default renderer's empty text; other values are cast to Inclusion.
        if (value != null) {
            setText(((RecordField.Inclusion) value).getDisplayName());
        }
        return this;
    }
}
