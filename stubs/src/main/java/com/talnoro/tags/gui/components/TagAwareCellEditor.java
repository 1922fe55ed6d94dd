// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags.gui.components;

public class TagAwareCellEditor extends javax.swing.DefaultCellEditor {
    public TagAwareCellEditor(ScrollingTagAwareTextField field) {
        super(field);
    }
}
