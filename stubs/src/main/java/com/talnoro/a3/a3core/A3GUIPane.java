// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class A3GUIPane {
    public A3GUIPane(com.talnoro.tags.TagSupport p0) {
    }
    protected com.talnoro.tags.TagSupport m_tagSupport;
    public void addA3GUIPanelListener(com.talnoro.a3.a3core.A3GUIPaneListener p0) {
    }
    protected void buildPanel() {
    }
    public void fireContentsChanged() {
    }
    public javax.swing.JComponent getComponent(com.talnoro.config.Config p0) {
        return null;
    }
    protected javax.swing.JComponent getEditorComponent() {
        return null;
    }
    public void getMessage(com.talnoro.a3.a3core.Message p0) {
    }
    public com.talnoro.tags.TagSupport getTagSupport() {
        return null;
    }
    public void initResourceSelection(com.talnoro.ghTester.project.core.Project p0, com.talnoro.ghTester.component.model.ComponentTreeModel p1, com.talnoro.ghTester.applicationmodel.ui.ApplicationModelUIStateModel p2) {
    }
    public void onChanged(com.talnoro.utils.MapChangeListener.Change p0) {
    }
    public void restoreState(com.talnoro.config.Config p0) {
    }
    public void saveState(com.talnoro.config.Config p0) {
    }
    public void setEnabled(boolean p0) {
    }
    public void setListeners(com.talnoro.a3.a3core.ListenerFactory p0) {
    }
    public void setMessage(com.talnoro.a3.a3core.Message p0) {
    }
}
