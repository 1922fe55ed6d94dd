/*
 * Renders sources of content in lists and in tables by replacing each ExcelSourceOfContent value
 * with its display name and passing any other value, null included, unchanged to the standard
 * Swing renderers.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ExcelSourceOfContent;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a source of content by its display name, in lists and in tables.
 */
final class SourceOfContentRenderer extends DefaultListCellRenderer implements TableCellRenderer {

    /**
     * The class itself is the list renderer, so table cells go through this separate delegate
     * rather than the inherited list label.
     */
    private final DefaultTableCellRenderer m_tableRenderer = new DefaultTableCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        return super.getListCellRendererComponent(list, X_getText(value), index, isSelected, cellHasFocus);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return m_tableRenderer.getTableCellRendererComponent(table, X_getText(value), isSelected, hasFocus, row, column);
    }

    /**
     * Only ExcelSourceOfContent values are converted; everything else is returned as is and shown
     * by the default renderer's own text.
     */
    private static Object X_getText(Object value) {
        return value instanceof ExcelSourceOfContent ? ((ExcelSourceOfContent) value).getDisplayName() : value;
    }
}
