// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceselection;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceSelectionPanel extends javax.swing.JPanel {
    public com.talnoro.ghTester.gui.resourceselection.ResourceLabel getResourceLabel() {
        return null;
    }
    public com.talnoro.ghTester.gui.ResourceReference getResourceReference() {
        return null;
    }
    public void setResourceReference(com.talnoro.ghTester.gui.ResourceReference p0) {
    }
}
