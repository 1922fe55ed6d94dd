// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceselection;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.project.core.Project;

/**
 * Picks one resource of the project, by id, among the selectable ones; the first entry picks
 * none. A change of the pick is the {@code resourceSelected} property change.
 */
public class ResourceSelectionPanel extends JPanel {
    private final JComboBox<String> m_picker = new JComboBox<>();
    private final ResourceLabel m_label;
    private String m_selected;

    @SuppressWarnings("unchecked")
    ResourceSelectionPanel(Project project, List<String> ids, ListCellRenderer<?> renderer) {
        super(new BorderLayout(5, 0));
        m_label = new ResourceLabel(project);
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>();
        model.addElement(null);
        for (String id : ids) {
            model.addElement(id);
        }
        m_picker.setModel(model);
        ListCellRenderer<Object> idRenderer = renderer == null ? (ListCellRenderer<Object>) m_picker.getRenderer() : (ListCellRenderer<Object>) renderer;
        m_picker.setRenderer((list, id, index, selected, focus) -> idRenderer.getListCellRendererComponent(list, id == null ? "(none)" : id, index, selected, focus));
        add(m_picker, BorderLayout.CENTER);
        add(m_label, BorderLayout.EAST);
        m_picker.addActionListener(e -> X_select((String) m_picker.getSelectedItem()));
    }

    public ResourceLabel getResourceLabel() {
        return m_label;
    }

    /** A reference to the picked resource; null when none is picked. */
    public ResourceReference getResourceReference() {
        return m_selected == null ? null : ResourceReference.create(m_selected);
    }

    public void setResourceReference(ResourceReference reference) {
        String id = reference == null ? null : reference.getResourceID();
        if (id != null && ((DefaultComboBoxModel<String>) m_picker.getModel()).getIndexOf(id) < 0) {
            m_picker.addItem(id);
        }
        m_picker.setSelectedItem(id);
        X_select(id);
    }

    private void X_select(String id) {
        String old = m_selected;
        m_selected = id;
        m_label.setResourceID(id);
        firePropertyChange("resourceSelected", old, id);
    }
}
