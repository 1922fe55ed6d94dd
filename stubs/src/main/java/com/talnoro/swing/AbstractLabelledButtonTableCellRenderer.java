// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** Shows a cell as its label with a "..." button beside it, matching the labelled-button editor. */
public class AbstractLabelledButtonTableCellRenderer implements TableCellRenderer {
    private final DefaultTableCellRenderer m_label = new DefaultTableCellRenderer();
    private final JPanel m_panel = new JPanel(new BorderLayout());
    private final JButton m_button = new JButton("...");

    public AbstractLabelledButtonTableCellRenderer() {
        m_panel.add(m_button, BorderLayout.EAST);
    }

    protected Component getLabelComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return m_label.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component label = getLabelComponent(table, value, isSelected, hasFocus, row, column);
        m_panel.remove(label);
        m_panel.add(label, BorderLayout.CENTER);
        m_panel.setBackground(label.getBackground());
        return m_panel;
    }

    public void setButtonEnabled(boolean enabled) {
        m_button.setEnabled(enabled);
    }
}
