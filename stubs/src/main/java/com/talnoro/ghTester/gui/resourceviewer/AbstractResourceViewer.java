// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbstractResourceViewer<T> implements com.talnoro.ghTester.gui.resourceviewer.ResourceViewer<T> {
    public AbstractResourceViewer() {
    }
    public AbstractResourceViewer(com.talnoro.ghTester.schema.gui.SchemaSourceDefinition p0) {
    }
    public void doSave() {
    }
    public void fireDirty() {
    }
    protected javax.swing.JComponent getComponent(java.awt.Component p0) {
        return null;
    }
    public T getResource() {
        return null;
    }
    public boolean isContentValid(List<String> p0) {
        return false;
    }
    public void registerResourceChanger(javax.swing.JTextField p0) {
    }
}
