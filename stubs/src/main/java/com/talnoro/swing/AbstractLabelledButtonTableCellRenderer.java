// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbstractLabelledButtonTableCellRenderer implements javax.swing.table.TableCellRenderer {
    public AbstractLabelledButtonTableCellRenderer() {
    }
    protected java.awt.Component getLabelComponent(javax.swing.JTable p0, Object p1, boolean p2, boolean p3, int p4, int p5) {
        return null;
    }
    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable p0, Object p1, boolean p2, boolean p3, int p4, int p5) {
        return null;
    }
    public void setButtonEnabled(boolean p0) {
    }
}
