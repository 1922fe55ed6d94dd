// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Edits a cell through a "..." button that launches the subclass's editor; the cell shows a label. */
public abstract class AbstractLabelledButtonCellEditor extends AbstractCellEditor implements TableCellEditor {
    private final JPanel m_panel = new JPanel(new BorderLayout());
    private final JLabel m_label = new JLabel();
    private final JButton m_button = new JButton("...");

    public AbstractLabelledButtonCellEditor() {
        m_panel.add(m_label, BorderLayout.CENTER);
        m_panel.add(m_button, BorderLayout.EAST);
        m_button.addActionListener(e -> launch(m_button));
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        m_label.setText(value == null ? "" : value.toString());
        return m_panel;
    }

    /** Opens the editor of the value; the subclass stops the cell's editing when it is done. */
    protected abstract void launch(Component parent);
}
