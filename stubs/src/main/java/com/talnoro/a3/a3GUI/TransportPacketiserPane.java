// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3GUI;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransportPacketiserPane {
    public TransportPacketiserPane(com.talnoro.tags.TagSupport p0, java.beans.PropertyChangeListener p1, Object p2) {
    }
    public void addA3GUIPanelListener(com.talnoro.a3.a3core.A3GUIPaneListener p0) {
    }
    public javax.swing.JComponent getComponent(com.talnoro.config.Config p0) {
        return null;
    }
    public java.awt.Component getPacketiserPanel() {
        return null;
    }
    public void onChanged(com.talnoro.utils.MapChangeListener.Change p0) {
    }
    public void propertyChange(java.beans.PropertyChangeEvent p0) {
    }
    public void restoreState(com.talnoro.config.Config p0) {
    }
    public void restoreState(com.talnoro.config.SimpleXMLConfig p0) {
    }
    public void saveState(com.talnoro.config.Config p0) {
    }
    public void saveState(com.talnoro.config.SimpleXMLConfig p0) {
    }
    public void setEnabled(boolean p0) {
    }
    public void setListeners(com.talnoro.a3.a3core.ListenerFactory p0) {
    }
    public void setRemoveOutboundOption(boolean p0) {
    }
}
