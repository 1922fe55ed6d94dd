// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser.gui;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.talnoro.a3.packetiser.Packetiser;

/**
 * The settings panel of a packetiser type. Its listeners report an edit as the content pane's
 * {@link #EDITED_PROPERTY} property change.
 */
public abstract class PacketiserPanel<T> {
    public static final String EDITED_PROPERTY = "packetiserEdited";

    private final JPanel m_contentPane = new JPanel();

    public ActionListener createActionListener() {
        return e -> X_edited();
    }

    public ItemListener createItemListener() {
        return e -> X_edited();
    }

    public JComponent getContentPane() {
        return m_contentPane;
    }

    protected abstract T getPacketiserSettings();

    protected abstract void setPacketiserSettings(T packetiser);

    @SuppressWarnings("unchecked")
    public void setPacketiser(Packetiser packetiser) {
        setPacketiserSettings((T) packetiser);
    }

    /** A packetiser with the panel's settings. */
    public Packetiser getPacketiser() {
        return (Packetiser) getPacketiserSettings();
    }

    private void X_edited() {
        m_contentPane.firePropertyChange(EDITED_PROPERTY, false, true);
    }
}
