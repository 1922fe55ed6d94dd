// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.probe.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhysicalResourceEditor<T> extends com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer<T> {
    public PhysicalResourceEditor(com.talnoro.ghTester.gui.TransportDefinition p0) {
    }
    public static final String CONFIGURATION_TAB_NAME = "CONFIGURATION_TAB_NAME";
    public static final String PROBES_TAB_NAME = "PROBES_TAB_NAME";
    public void clearDirty() {
    }
    public void fireDirty() {
    }
    protected com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory getPageProviderFactory(String p0) {
        return null;
    }
    public void withPages(String[] p0) {
    }
}
