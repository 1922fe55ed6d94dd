/*
 * Swing settings panel for DynamicPacketiser with one checkbox for stripping newlines; it loads
 * the checkbox from a packetiser and builds a new packetiser from the checkbox state.
 */
package com.talnoro.files.schema.expander;

import com.talnoro.a3.packetiser.gui.PacketiserPanel;
import com.talnoro.files.nls.GHMessages;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

public class DynamicPacketiserPanel extends PacketiserPanel<DynamicPacketiser> {

    private final JCheckBox m_jcbPrepareWithoutNewlines = new JCheckBox(GHMessages.DynamicPacketiserPanel_removeNewLineChar);

    public DynamicPacketiserPanel(DynamicPacketiser packetiser) {
        X_setupPanel();
        setPacketiser(packetiser);

        // The listener is attached only after the checkbox holds the loaded value.
        m_jcbPrepareWithoutNewlines.addActionListener(createActionListener());
    }

    /**
     * The checkbox spans columns 1 to 3 of row 1, with 5-pixel gaps around it.
     */
    private void X_setupPanel() {
        getContentPane().setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        final double hg = 5d;

        final double vg = 5d;

        // TableLayout takes the column sizes first and the row sizes second; gaps sit at even
        // indices and content at odd ones, and the second preferred row holds no component.
        final double[][] size =
        {
            { hg,TableLayout.PREFERRED,hg,TableLayout.FILL,hg },
            {vg,TableLayout.PREFERRED,vg,TableLayout.PREFERRED,vg}
        };

        getContentPane().setLayout(new TableLayout(size));
        getContentPane().add(m_jcbPrepareWithoutNewlines, "1,1,3,1");
    }

    @Override
    protected void setPacketiserSettings(DynamicPacketiser packetiser) {
        m_jcbPrepareWithoutNewlines.setSelected(packetiser.isPrepareWithoutNewlines());
    }

    @Override
    protected DynamicPacketiser getPacketiserSettings() {
        // A fresh packetiser carrying only the checkbox setting is returned, not the one given to
        // the constructor.
        final DynamicPacketiser packetiser = new DynamicPacketiser();

        packetiser.setPrepareWithoutNewlines(m_jcbPrepareWithoutNewlines.isSelected());

        return packetiser;
    }

}
