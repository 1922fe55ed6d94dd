// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI.comboboxes;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/** A combo box editor that edits in the given text field. */
public class TextAccessibleComboBoxEditor extends BasicComboBoxEditor {
    public TextAccessibleComboBoxEditor(JTextField field) {
        editor = field;
    }
}
