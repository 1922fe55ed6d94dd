// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbstractTransportTemplate implements com.talnoro.a3.a3core.TransportTemplate {
    public AbstractTransportTemplate() {
    }
    public com.talnoro.a3.a3core.Transport create(com.talnoro.config.Config p0) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
    public Iterator getCompiledType() {
        return java.util.Collections.emptyIterator();
    }
    public String getIconURL() {
        return null;
    }
    public String getLogicalName() {
        return null;
    }
    public String getLogicalNameNewText() {
        return null;
    }
    public String getLogicalTransportDescription() {
        return null;
    }
    public String getLongDescription(com.talnoro.config.Config p0) {
        return null;
    }
    public String getName() {
        return null;
    }
    public String getPhysicalName() {
        return null;
    }
    public String getPhysicalNameNewText() {
        return null;
    }
    public com.talnoro.a3.a3core.TransportSettings getSettings(com.talnoro.a3.a3core.TransportTemplate.Feature p0, Object p1, com.talnoro.a3.a3core.Transport p2) {
        return null;
    }
    public String getShortDescription(com.talnoro.config.Config p0) {
        return null;
    }
    public String getTransportDescription() {
        return null;
    }
    public String getTransportSchema() {
        return null;
    }
    public boolean isSupported(com.talnoro.a3.a3core.TransportTemplate.Feature p0) {
        return false;
    }
}
