// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.component.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.talnoro.ghTester.applicationmodel.IApplicationItem;
import com.talnoro.ghTester.project.core.Project;

/** Shows a resource of the project, given by its id, by its name. */
public class ComponentTreeRenderer extends DefaultListCellRenderer {
    private final Project m_project;

    public ComponentTreeRenderer(Project project, boolean logical) {
        m_project = project;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        IApplicationItem item = value == null ? null : m_project.getApplicationModel().getItem((String) value);
        return super.getListCellRendererComponent(list, item == null ? value : item.getName(), index, selected, focus);
    }
}
