// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import com.talnoro.config.Config;
import com.talnoro.ghTester.engine.Action;
import com.talnoro.ghTester.engine.Node;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.runtime.actions.ActionDefinitionDescriptor;

/** A test step's definition: it saves its settings and compiles into actions. */
public abstract class ActionDefinition implements EditableResource, ActionDefinitionDescriptor {
    private final Project m_project;
    private String m_id;

    public ActionDefinition(Project project) {
        m_project = project;
    }

    public abstract EditableResource create(Project project);

    protected abstract boolean appendDefinitionActions(Node<Action> parent, CompileContext context);

    public abstract String generateTechnicalDescription();

    public abstract String getLogType();

    public abstract ResourceViewer getResourceViewer();

    public abstract String[] getTags(boolean includeStoreActions);

    protected abstract void restoreActionState(Config config, ResourceDeserialisationContext context);

    protected abstract void saveActionState(Config config);

    public Project getProject() {
        return m_project;
    }

    public ProjectTagDataStore getTagDataStore() {
        return new ProjectTagDataStore(m_project);
    }

    public String getID() {
        return m_id;
    }

    public void setID(String id) {
        m_id = id;
    }

    public void restoreState(Config config) {
        restoreActionState(config, null);
    }

    public void saveState(Config config) {
        saveActionState(config);
    }

    /** Compiles the definition into the actions of a test under the parent node. */
    public boolean compile(Node<Action> parent, CompileContext context) {
        return appendDefinitionActions(parent, context);
    }
}
