// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A document that takes no more than a given number of characters. */
public class JTextFieldLimit extends PlainDocument {
    private final int m_limit;

    public JTextFieldLimit(int limit) {
        m_limit = limit;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text != null && getLength() + text.length() <= m_limit) {
            super.insertString(offset, text, attributes);
        }
    }
}
