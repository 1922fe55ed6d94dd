// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags.gui.components;

import com.talnoro.tags.TagDataStore;

/**
 * A text field whose text may hold tags of the store. The host colours the tags and offers them
 * for completion; the stand-in is a plain text field.
 */
public class ScrollingTagAwareTextField extends javax.swing.JTextField {
    public ScrollingTagAwareTextField(TagDataStore store) {
    }
}
