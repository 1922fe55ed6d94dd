// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DocumentAdapter {
    /** Builds a document listener that calls {@link #onUpdate} for the kinds of change chosen. */
    public static class Builder {
        private boolean m_all;

        /** Every kind: insert, remove and attribute change. */
        public Builder all() {
            m_all = true;
            return this;
        }

        public DocumentListener build() {
            return new DocumentListenerAllAdapter() {
                @Override
                public void update(DocumentEvent e) {
                    if (m_all) {
                        onUpdate(e);
                    }
                }
            };
        }

        protected void onUpdate(DocumentEvent e) {
        }
    }
}
