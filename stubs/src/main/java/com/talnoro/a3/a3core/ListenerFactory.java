// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

import com.talnoro.a3.a3GUI.TransportPacketiserPane;
import com.talnoro.swing.DocumentListenerAllAdapter;

/** Listeners for a pane's controls: each reports an edit as the pane's contents-changed event. */
public class ListenerFactory {
    private final Runnable m_onEdit;

    public ListenerFactory(TransportPacketiserPane pane) {
        m_onEdit = pane::fireContentsChanged;
    }

    public ListenerFactory(A3GUIPane pane) {
        m_onEdit = pane::fireContentsChanged;
    }

    public ActionListener createActionListener() {
        return e -> m_onEdit.run();
    }

    /** Reports a button's selection changes only (not its rollover or pressed states). */
    public ChangeListener createChangeListener() {
        return new ChangeListener() {
            private Boolean m_selected;

            @Override
            public void stateChanged(javax.swing.event.ChangeEvent e) {
                boolean selected = e.getSource() instanceof AbstractButton && ((AbstractButton) e.getSource()).isSelected();
                if (m_selected != null && m_selected != selected) {
                    m_onEdit.run();
                }
                m_selected = selected;
            }
        };
    }

    public DocumentListener createDocumentListener() {
        return new DocumentListenerAllAdapter() {
            @Override
            public void update(javax.swing.event.DocumentEvent e) {
                m_onEdit.run();
            }
        };
    }

    public ItemListener createItemListener() {
        return e -> m_onEdit.run();
    }
}
