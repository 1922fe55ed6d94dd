// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceselection;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import com.talnoro.ghTester.applicationmodel.IApplicationItem;
import com.talnoro.ghTester.applicationmodel.ui.ApplicationModelUIStateModel;
import com.talnoro.ghTester.component.model.ComponentTreeModel;
import com.talnoro.ghTester.project.core.Project;

/** Builds a panel that picks a resource of the tree model's project among the selectable types. */
public class ResourceSelectionPanelBuilder {
    private final Project m_project;
    private ComponentTreeModel m_model;
    private Set<String> m_types;
    private ListCellRenderer<?> m_renderer;

    public ResourceSelectionPanelBuilder(JPanel parent, Project project) {
        m_project = project;
    }

    public ResourceSelectionPanel build() {
        List<String> ids = new ArrayList<>();
        if (m_model != null) {
            for (String id : m_model.getResourceIDs()) {
                IApplicationItem item = m_project.getApplicationModel().getItem(id);
                if (item != null && (m_types == null || m_types.contains(item.getType()))) {
                    ids.add(id);
                }
            }
        }
        return new ResourceSelectionPanel(m_project, ids, m_renderer);
    }

    public void setIcon(String path) {
    }

    public void setRenderer(ListCellRenderer<?> renderer) {
        m_renderer = renderer;
    }

    public void setSelectableTypes(Set<String> types) {
        m_types = types;
    }

    public void setStateModel(ApplicationModelUIStateModel stateModel) {
    }

    public void setUnfilteredModel(ComponentTreeModel model) {
        m_model = model;
    }
}
