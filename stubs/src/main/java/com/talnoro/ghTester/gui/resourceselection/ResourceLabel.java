// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceselection;

import java.awt.Color;

import javax.swing.JLabel;

import com.talnoro.ghTester.project.core.Project;

/** Shows a selected resource, or why there is none, as its rendering strategy says. */
public class ResourceLabel extends JLabel {
    private final Project m_project;
    private RenderingStrategy m_strategy = LogicalRenderingStrategy.INSTANCE;
    private String m_id;

    public ResourceLabel(Project project) {
        m_project = project;
        X_update();
    }

    public void setRenderingMode(RenderingStrategy strategy) {
        m_strategy = strategy;
        X_update();
    }

    void setResourceID(String id) {
        m_id = id;
        X_update();
    }

    private void X_update() {
        boolean valid = m_id != null && m_project.getApplicationModel().getItem(m_id) != null;
        if (m_id == null) {
            setText(m_strategy.getEmptyResourceErrorString());
        } else if (!valid) {
            setText(m_strategy.getInvalidResourceErrorString(m_project, m_id));
        } else {
            setText(m_strategy.getDisplayText(m_project, m_id));
        }
        setToolTipText(m_id == null ? null : m_strategy.getPath(m_project, m_id));
        setForeground(valid ? Color.BLACK : Color.RED);
    }

    public static interface RenderingStrategy {
        String getDisplayText(Project project, String id);

        String getEmptyResourceErrorString();

        String getIconPath(Project project, String id);

        String getInvalidResourceErrorString(Project project, String id);

        String getPath(Project project, String id);
    }
}
