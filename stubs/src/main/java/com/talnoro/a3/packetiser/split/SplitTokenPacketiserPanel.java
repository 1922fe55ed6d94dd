// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser.split;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.talnoro.a3.packetiser.gui.PacketiserPanel;
import com.talnoro.swing.DocumentListenerAllAdapter;

/** Edits the split token of a split-token packetiser, shown escaped. */
public class SplitTokenPacketiserPanel {
    private final JPanel m_view = new JPanel(new BorderLayout());
    private final JTextField m_token = new JTextField(6);
    private SplitTokenPacketiser m_packetiser;

    public SplitTokenPacketiserPanel(SplitTokenPacketiser packetiser) {
        JPanel row = new JPanel(new BorderLayout(5, 0));
        row.add(new JLabel("Split token"), BorderLayout.WEST);
        row.add(m_token, BorderLayout.CENTER);
        m_view.add(row, BorderLayout.NORTH);
        setPacketiser(packetiser);
        m_token.getDocument().addDocumentListener(new DocumentListenerAllAdapter() {
            @Override
            public void update(javax.swing.event.DocumentEvent e) {
                m_view.firePropertyChange(PacketiserPanel.EDITED_PROPERTY, false, true);
            }
        });
    }

    public SplitTokenPacketiser getPacketiser() {
        m_packetiser.setSplitToken(m_token.getText());
        return m_packetiser;
    }

    public Component getView() {
        return m_view;
    }

    public boolean isContentValid(List<String> errors) {
        if (m_token.getText().isEmpty()) {
            errors.add("The split token is empty");
            return false;
        }
        return true;
    }

    public void setPacketiser(SplitTokenPacketiser packetiser) {
        m_packetiser = packetiser;
        m_token.setText(packetiser.getSplitToken());
    }
}
