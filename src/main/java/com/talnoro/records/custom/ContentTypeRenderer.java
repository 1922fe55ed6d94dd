package com.talnoro.records.custom;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the content type of a custom layout by its display name.
 */
final class ContentTypeRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null) {
            setText(((CustomRecordLayoutOptions.Content) value).getDisplayName());
        }
        return this;
    }
}
