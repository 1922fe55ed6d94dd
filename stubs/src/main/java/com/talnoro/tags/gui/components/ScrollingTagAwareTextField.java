// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags.gui.components;

public class ScrollingTagAwareTextField extends javax.swing.JTextField {
    public ScrollingTagAwareTextField(com.talnoro.tags.TagDataStore store) {
    }
}
