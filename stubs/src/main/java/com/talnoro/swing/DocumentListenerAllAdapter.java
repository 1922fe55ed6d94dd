// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing;

import javax.swing.event.DocumentEvent;

/** Sends every kind of document change to update. */
public abstract class DocumentListenerAllAdapter implements javax.swing.event.DocumentListener {
    public DocumentListenerAllAdapter() {
    }

    public abstract void update(DocumentEvent e);

    @Override
    public void insertUpdate(DocumentEvent e) {
        update(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        update(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        update(e);
    }
}
