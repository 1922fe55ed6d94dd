// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3GUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.A3GUIPaneListener;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.PacketiserFactory;
import com.talnoro.a3.packetiser.PacketiserPlugin;
import com.talnoro.a3.packetiser.gui.PacketiserPanel;
import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;
import com.talnoro.a3.packetiser.split.SplitTokenPacketiserPanel;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.MapChangeListener;

/**
 * Picks a packetiser among the types of a factory and shows the picked type's settings panel: a
 * plug-in type's own panel, the split token's panel, none for the other core types. Its state is
 * the packetiser's state, type included.
 */
public class TransportPacketiserPane {
    private final PropertyChangeListener m_editListener;
    private final PacketiserFactory m_factory;
    private final List<A3GUIPaneListener> m_listeners = new CopyOnWriteArrayList<>();
    private final JPanel m_panel = new JPanel(new BorderLayout(0, 5));
    private final JComboBox<String> m_type;
    private final JCheckBox m_outbound = new JCheckBox("Also packetise outbound messages", true);
    private final JPanel m_settings = new JPanel(new BorderLayout());
    private Supplier<Packetiser> m_packetiser;
    private boolean m_restoring;

    public TransportPacketiserPane(TagSupport tagSupport, PropertyChangeListener editListener, Object factory) {
        m_editListener = editListener;
        m_factory = (PacketiserFactory) factory;
        m_type = new JComboBox<>(m_factory.getTypes().toArray(new String[0]));
        m_type.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                PacketiserPlugin plugin = value == null ? null : A3PacketiserUtils.getPlugin((String) value);
                Object text = plugin == null ? value : plugin.getLocalizedTypeDisplayName();
                return super.getListCellRendererComponent(list, text, index, selected, focus);
            }
        });
        JPanel top = new JPanel(new BorderLayout(5, 0));
        top.add(new JLabel("Packetiser"), BorderLayout.WEST);
        top.add(m_type, BorderLayout.CENTER);
        top.add(m_outbound, BorderLayout.EAST);
        m_panel.add(top, BorderLayout.NORTH);
        m_panel.add(m_settings, BorderLayout.CENTER);
        m_type.addItemListener(e -> {
            if (!m_restoring && e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                X_show(m_factory.create((String) e.getItem()));
                X_edited();
            }
        });
        m_outbound.addActionListener(e -> X_edited());
        restoreState(null);
    }

    public void addA3GUIPanelListener(A3GUIPaneListener listener) {
        m_listeners.add(listener);
    }

    /** Sends the contents-changed event to the pane's listeners. */
    public void fireContentsChanged() {
        for (A3GUIPaneListener listener : m_listeners) {
            listener.onA3GUIPanelEvent(() -> A3GUIPane.CONTENTS_CHANGED);
        }
    }

    public JComponent getComponent(Config config) {
        if (config != null) {
            restoreState(config);
        }
        return m_panel;
    }

    public Component getPacketiserPanel() {
        return m_panel;
    }

    public void onChanged(MapChangeListener.Change change) {
    }

    /** The owner passes its property changes on; the settings here depend on none of them. */
    public void propertyChange(PropertyChangeEvent event) {
    }

    /** Shows the packetiser the settings describe, or a new one of the factory's default type. */
    public void restoreState(Config config) {
        Packetiser packetiser = m_factory.create(config);
        if (packetiser == null) {
            packetiser = m_factory.create(m_factory.getDefaultType());
        }
        if (packetiser == null) {
            packetiser = m_factory.create(m_factory.getTypes().get(0));
        }
        m_restoring = true;
        try {
            m_type.setSelectedItem(packetiser.getPacketiserType());
            m_outbound.setSelected(packetiser.isWriteEnabled());
            X_show(packetiser);
        } finally {
            m_restoring = false;
        }
    }

    public void saveState(Config config) {
        Packetiser packetiser = m_packetiser.get();
        if (m_outbound.isVisible()) {
            packetiser.setWriteEnabled(m_outbound.isSelected());
        }
        packetiser.saveState(config);
    }

    public void setEnabled(boolean enabled) {
        m_type.setEnabled(enabled);
        m_outbound.setEnabled(enabled);
        X_setEnabled(m_settings, enabled);
    }

    /** Every edit (type, outbound option, settings) goes to the factory's listener. */
    public void setListeners(ListenerFactory factory) {
        ActionListener listener = factory.createActionListener();
        m_settings.addPropertyChangeListener(PacketiserPanel.EDITED_PROPERTY, e -> listener.actionPerformed(null));
    }

    public void setRemoveOutboundOption(boolean remove) {
        m_outbound.setVisible(!remove);
    }

    private void X_show(Packetiser packetiser) {
        Config state = new SimpleXMLConfig();
        packetiser.saveState(state);
        JComponent view;
        PacketiserPlugin plugin = A3PacketiserUtils.getPlugin(packetiser.getPacketiserType());
        if (plugin != null) {
            PacketiserPanel<?> panel = plugin.getConfigPanel(state);
            view = panel.getContentPane();
            m_packetiser = () -> (Packetiser) panel.getPacketiser();
        } else if (packetiser instanceof SplitTokenPacketiser) {
            SplitTokenPacketiserPanel panel = new SplitTokenPacketiserPanel((SplitTokenPacketiser) packetiser);
            view = (JComponent) panel.getView();
            m_packetiser = panel::getPacketiser;
        } else {
            view = new JPanel();
            m_packetiser = () -> packetiser;
        }
        view.addPropertyChangeListener(PacketiserPanel.EDITED_PROPERTY, e -> X_edited());
        m_settings.removeAll();
        m_settings.add(view, BorderLayout.NORTH);
        m_settings.revalidate();
        m_settings.repaint();
    }

    /** Tells the owner of an edit, and the pane's listeners through the settings panel's relay. */
    private void X_edited() {
        if (m_editListener != null) {
            m_editListener.propertyChange(new PropertyChangeEvent(this, PacketiserPanel.EDITED_PROPERTY, false, true));
        }
        m_settings.firePropertyChange(PacketiserPanel.EDITED_PROPERTY, false, true);
    }

    private static void X_setEnabled(Component component, boolean enabled) {
        component.setEnabled(enabled);
        if (component instanceof java.awt.Container) {
            for (Component child : ((java.awt.Container) component).getComponents()) {
                X_setEnabled(child, enabled);
            }
        }
    }
}
