// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.google.common.base.Predicate;

/** Shows a cell greyed and empty on the rows the predicate disables. */
public class DisablableTableCellRenderer extends DefaultTableCellRenderer {
    private final Predicate<Integer> m_enabled;

    public DisablableTableCellRenderer(Predicate<Integer> enabled) {
        m_enabled = enabled;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        boolean enabled = isEnabled(row);
        setEnabled(enabled);
        setText(enabled ? getEnabledText(table, value, isSelected, hasFocus, row, column) : "");
        return this;
    }

    protected String getEnabledText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return value == null ? "" : value.toString();
    }

    public boolean isEnabled(int row) {
        return m_enabled.apply(row);
    }
}
