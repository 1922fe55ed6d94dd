// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractLabelledButtonCellEditor extends javax.swing.AbstractCellEditor implements javax.swing.table.TableCellEditor {
    public AbstractLabelledButtonCellEditor() {
    }
    public java.awt.Component getTableCellEditorComponent(javax.swing.JTable p0, Object p1, boolean p2, int p3, int p4) {
        return null;
    }
    protected void launch(java.awt.Component p0) {
    }
    public boolean onOk(com.talnoro.utils.genericGUI.GHGenericDialog p0, List<String> p1) {
        return false;
    }
}
