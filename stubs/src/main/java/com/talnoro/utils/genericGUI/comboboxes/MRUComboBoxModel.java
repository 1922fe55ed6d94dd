// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI.comboboxes;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/** The most recent entries (up to a maximum, newest last in the list) of a named list, newest first. */
public class MRUComboBoxModel extends DefaultComboBoxModel<String> {
    public MRUComboBoxModel(String name, MRUHistorySource source, int max) {
        List<String> entries = source.getMRUList(name);
        for (int i = entries.size() - 1; i >= 0 && getSize() < max; i--) {
            if (getIndexOf(entries.get(i)) < 0) {
                addElement(entries.get(i));
            }
        }
    }
}
