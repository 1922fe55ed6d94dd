// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ComponentPageProvider implements com.talnoro.ghTester.gui.resourceviewer.PageProvider {
    public ComponentPageProvider(Object p0, javax.swing.JComponent p1) {
    }
    public void applyChanges() {
    }
}
