// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActionDefinition implements com.talnoro.ghTester.gui.EditableResource, com.talnoro.ghTester.runtime.actions.ActionDefinitionDescriptor {
    public ActionDefinition(com.talnoro.ghTester.project.core.Project p0) {
    }
    protected boolean appendDefinitionActions(com.talnoro.ghTester.engine.Node<com.talnoro.ghTester.engine.Action> p0, com.talnoro.ghTester.gui.CompileContext p1) {
        return false;
    }
    public String generateTechnicalDescription() {
        return null;
    }
    public String getLogType() {
        return null;
    }
    public com.talnoro.ghTester.project.core.Project getProject() {
        return null;
    }
    public com.talnoro.files.compareaction.gui.FileCompareActionEditor getResourceViewer() {
        return null;
    }
    public com.talnoro.ghTester.project.ProjectTagDataStore getTagDataStore() {
        return null;
    }
    public String[] getTags(boolean p0) {
        return new String[]{};
    }
    public String getType() {
        return null;
    }
    protected void restoreActionState(com.talnoro.config.Config p0, com.talnoro.ghTester.gui.ResourceDeserialisationContext p1) {
    }
    protected void saveActionState(com.talnoro.config.Config p0) {
    }
}
