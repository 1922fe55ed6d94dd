// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.JTreeTable.cellEditors;

import java.util.List;

import javax.swing.JTextField;

public class FilterCellEditor extends javax.swing.DefaultCellEditor {
    public FilterCellEditor(com.talnoro.tags.TagDataStore store, List<Class<? extends com.talnoro.fieldactions.FieldAction>> actions, com.talnoro.ghTester.project.core.ProjectBaseDirectory base) {
        super(new JTextField());
    }
}
