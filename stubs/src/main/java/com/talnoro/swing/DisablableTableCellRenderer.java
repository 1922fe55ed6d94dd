// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DisablableTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
    public DisablableTableCellRenderer(com.google.common.base.Predicate<Integer> p0) {
    }
    protected String getEnabledText(javax.swing.JTable p0, Object p1, boolean p2, boolean p3, int p4, int p5) {
        return null;
    }
    public boolean isEnabled(int p0) {
        return false;
    }
}
