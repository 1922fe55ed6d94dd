// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.gui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EncodingsComboBox extends javax.swing.JComboBox {
    public EncodingsComboBox(String[] p0) {
    }
    public EncodingsComboBox() {
    }
    protected String getValidToolTipText() {
        return null;
    }
    public void storeSelectionToPrefs() {
    }
}
