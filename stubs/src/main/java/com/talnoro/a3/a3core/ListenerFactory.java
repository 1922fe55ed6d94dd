// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ListenerFactory {
    public ListenerFactory(com.talnoro.a3.a3GUI.TransportPacketiserPane p0) {
    }
    public java.awt.event.ActionListener createActionListener() {
        return null;
    }
    public javax.swing.event.ChangeListener createChangeListener() {
        return null;
    }
    public javax.swing.event.DocumentListener createDocumentListener() {
        return null;
    }
    public java.awt.event.ItemListener createItemListener() {
        return null;
    }
}
