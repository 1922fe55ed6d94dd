// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser.gui;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The settings panel of a packetiser type: it shows a packetiser and gives back the one set. Its
 * listeners report an edit as the content pane's {@link #EDITED_PROPERTY} property change.
 */
public abstract class PacketiserPanel<T> {
    public static final String EDITED_PROPERTY = "packetiserEdited";

    private final JPanel m_contentPane = new JPanel();

    public PacketiserPanel() {
    }
    public java.awt.event.ActionListener createActionListener() {
        return e -> m_contentPane.firePropertyChange(EDITED_PROPERTY, false, true);
    }
    public java.awt.event.ItemListener createItemListener() {
        return e -> m_contentPane.firePropertyChange(EDITED_PROPERTY, false, true);
    }
    public JComponent getContentPane() {
        return m_contentPane;
    }
    /** The packetiser as the panel's settings make it. */
    public T getPacketiser() {
        return getPacketiserSettings();
    }
    protected abstract T getPacketiserSettings();
    @SuppressWarnings("unchecked")
    public void setPacketiser(com.talnoro.a3.packetiser.Packetiser packetiser) {
        setPacketiserSettings((T) packetiser);
    }
    protected abstract void setPacketiserSettings(T p0);
}
