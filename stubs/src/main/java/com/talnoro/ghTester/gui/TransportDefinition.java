// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransportDefinition implements com.talnoro.ghTester.gui.EditableResource {
    public TransportDefinition(com.talnoro.ghTester.project.core.Project p0, com.talnoro.a3.a3core.TransportTemplate p1, boolean p2) {
    }
    public com.talnoro.ghTester.gui.EditableResource create(com.talnoro.ghTester.project.core.Project p0) {
        return null;
    }
    public String getID() {
        return null;
    }
    public String getName() {
        return null;
    }
    public com.talnoro.ghTester.project.core.Project getProject() {
        return null;
    }
    public com.talnoro.a3.a3core.TransportTemplate getTransportTemplate() {
        return null;
    }
    public String getType() {
        return null;
    }
    public void restoreTransportState(com.talnoro.config.Config p0) {
    }
    public void saveTransportState(com.talnoro.config.Config p0) {
    }
    public void saveTransportState(com.talnoro.config.SimpleXMLConfig p0) {
    }
    public void setName(String p0) {
    }
}
