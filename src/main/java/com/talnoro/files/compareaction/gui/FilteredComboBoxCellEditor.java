/*
 * Cell editor whose combo box offers the given items through a Glazed Lists FilterList. Matching
 * is decided by an EventListMatchEditor built from a second event list, so the choices shown are
 * the items that pass that match.
 */
package com.talnoro.files.compareaction.gui;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import com.talnoro.files.compareaction.model.LogicalRecordFieldReference;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

@SuppressWarnings("serial")
public class FilteredComboBoxCellEditor extends DefaultCellEditor {
    public FilteredComboBoxCellEditor(EventList<LogicalRecordFieldReference> items, EventList<LogicalRecordFieldReference> filterItems) {
        super(new JComboBox());

        FilterList<LogicalRecordFieldReference> filterList = new FilterList<>(items, new EventListMatchEditor<>(filterItems));
        ((JComboBox)getComponent()).setModel(new EventComboBoxModel<>(filterList));
    }
}
