/*
 * Shows each RecordLayoutType in a list by its display name, after the default renderer has
 * applied selection colours.
 */
package com.talnoro.records.ui;

import com.talnoro.records.RecordLayoutType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows a record layout type by its display name.
 */
final class RecordLayoutTypeRenderer extends DefaultListCellRenderer {

    /**
     * One shared renderer serves every list that uses it, because each call reconfigures the same
     * label before it is painted.
     */
    static final ListCellRenderer INSTANCE = new RecordLayoutTypeRenderer();

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null) {
            setText(((RecordLayoutType) value).getDisplayName());
        }
        return this;
    }
}
