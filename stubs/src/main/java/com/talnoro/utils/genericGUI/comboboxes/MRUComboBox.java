// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI.comboboxes;

import javax.swing.JComboBox;

/** An editable combo box over recent entries; its value is the text in its editor. */
public class MRUComboBox extends JComboBox<String> {
    public MRUComboBox(MRUComboBoxModel model) {
        super(model);
        setEditable(true);
    }

    @Override
    public Object getSelectedItem() {
        return isEditable() ? getEditor().getItem() : super.getSelectedItem();
    }
}
