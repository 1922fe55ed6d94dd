// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GHGenericDialog extends javax.swing.JDialog {
    public GHGenericDialog(java.awt.Window p0, String p1, int p2, boolean p3) {
    }
    public void addOkListener(com.talnoro.utils.genericGUI.GHGenericDialog.OkListener p0) {
    }
    public javax.swing.JButton getOKButton() {
        return null;
    }
    protected void onOK() {
    }
    public boolean wasCancelled() {
        return false;
    }

    public static interface OkListener {
    }
}
