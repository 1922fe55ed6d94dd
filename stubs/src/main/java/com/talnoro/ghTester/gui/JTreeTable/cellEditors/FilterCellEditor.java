// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.JTreeTable.cellEditors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;

import com.talnoro.fieldactions.FieldAction;
import com.talnoro.fieldactions.validate.equality.EqualityAction;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;

/**
 * Edits a cell holding a field action: a choice of the given action kinds and the expression.
 * Only the equality kinds are known here.
 */
public class FilterCellEditor extends javax.swing.DefaultCellEditor {
    private final JComboBox<Class<? extends FieldAction>> m_types;
    private final JPanel m_panel = new JPanel(new BorderLayout());

    public FilterCellEditor(com.talnoro.tags.TagDataStore store, List<Class<? extends FieldAction>> actions, com.talnoro.ghTester.project.core.ProjectBaseDirectory base) {
        super(new ScrollingTagAwareTextField(store));
        m_types = new JComboBox<>(new Vector<>(actions));
        m_types.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setText(value == null ? "" : X_create(value).toString().trim());
                return this;
            }
        });
        m_panel.add(m_types, BorderLayout.WEST);
        m_panel.add(getComponent(), BorderLayout.CENTER);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        super.getTableCellEditorComponent(table, value instanceof EqualityAction ? ((EqualityAction) value).getExpression() : "", isSelected, row, column);
        m_types.setSelectedItem(value == null ? m_types.getItemAt(0) : value.getClass());
        return m_panel;
    }

    @Override
    public Object getCellEditorValue() {
        EqualityAction action = X_create(m_types.getSelectedItem());
        action.setExpression((String) super.getCellEditorValue());
        return action;
    }

    private static EqualityAction X_create(Object type) {
        try {
            return (EqualityAction) ((Class<?>) type).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
