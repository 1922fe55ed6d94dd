// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceselection;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceSelectionPanelBuilder {
    public ResourceSelectionPanelBuilder(javax.swing.JPanel p0, com.talnoro.ghTester.project.core.Project p1) {
    }
    public com.talnoro.ghTester.gui.resourceselection.ResourceSelectionPanel build() {
        return null;
    }
    public void setIcon(String p0) {
    }
    public void setRenderer(com.talnoro.ghTester.component.ui.ComponentTreeRenderer p0) {
    }
    public void setSelectableTypes(Set<String> p0) {
    }
    public void setStateModel(com.talnoro.ghTester.applicationmodel.ui.ApplicationModelUIStateModel p0) {
    }
    public void setUnfilteredModel(com.talnoro.ghTester.component.model.ComponentTreeModel p0) {
    }
}
