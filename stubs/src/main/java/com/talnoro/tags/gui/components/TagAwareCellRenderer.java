// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags.gui.components;

public class TagAwareCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
    public TagAwareCellRenderer(com.talnoro.tags.TagDataStore store) {
    }
}
