// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser.gui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PacketiserPanel<T> {
    public PacketiserPanel() {
    }
    public java.awt.event.ActionListener createActionListener() {
        return null;
    }
    public java.awt.event.ItemListener createItemListener() {
        return null;
    }
    public javax.swing.JComponent getContentPane() {
        return null;
    }
    protected abstract T getPacketiserSettings();
    public void setPacketiser(com.talnoro.a3.packetiser.Packetiser p0) {
    }
    protected abstract void setPacketiserSettings(T p0);
}
