// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A text field that takes digits only. */
public class IntegerTextField extends JTextField {
    public IntegerTextField() {
        setDocument(new PlainDocument() {
            @Override
            public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
                if (text != null && text.chars().allMatch(Character::isDigit)) {
                    super.insertString(offset, text, attributes);
                }
            }
        });
    }
}
