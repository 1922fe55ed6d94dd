// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbstractActionEditor<T> {
    public AbstractActionEditor(com.talnoro.ghTester.gui.ActionDefinition p0) {
    }
    public Object fireDirty() {
        return null;
    }
    protected com.talnoro.files.compareaction.gui.FileCompareActionEditorPanel getComponent(java.awt.Component p0) {
        return null;
    }
    public org.eclipse.core.runtime.IAdaptable getInput() {
        return null;
    }
    public T getResource() {
        return null;
    }
}
