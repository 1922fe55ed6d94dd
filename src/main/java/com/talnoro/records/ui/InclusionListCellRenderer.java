/*
 * Lets the default list renderer set colours and focus first, then overwrites only the text with
 * the RecordField.Inclusion's display name.
 */
package com.talnoro.records.ui;

import com.talnoro.records.RecordField;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an inclusion by its display name.
 */
final class InclusionListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // A null entry keeps the default empty text; any non-null value must be an Inclusion, or
        // the cast fails.
        if (value != null) {
            setText(((RecordField.Inclusion) value).getDisplayName());
        }
        return this;
    }
}
