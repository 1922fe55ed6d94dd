/*
 * Swing panel for choosing how a FilePacketiser splits its input, as one whole record (ENTIRE) or
 * one record per line (LINE), using two radio buttons in one ButtonGroup. The constructor lays out
 * the buttons and preselects the default type, then hands the given packetiser to the base class,
 * and only after that attaches item listeners. setPacketiserSettings copies a packetiser's type
 * onto the buttons, and getPacketiserSettings builds a new FilePacketiser from whichever button is
 * selected.
 */
package com.talnoro.files.filecontent.packetiser;

import com.talnoro.a3.packetiser.gui.PacketiserPanel;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class FilePacketiserPanel extends PacketiserPanel<FilePacketiser> {
    private final JRadioButton m_jrbEntire = new JRadioButton(FilePacketiserTypes.Type.ENTIRE.getLabel());
    private final JRadioButton m_jrbLine = new JRadioButton(FilePacketiserTypes.Type.LINE.getLabel());
    private final ButtonGroup m_bgButtons = new ButtonGroup();

    /**
     * The selections made while the panel is set up happen before either item listener is added,
     * so those selections notify neither listener.
     */
    public FilePacketiserPanel(FilePacketiser packetiser) {
        super();
        X_setupPanel();
        setPacketiser(packetiser);

        m_jrbEntire.addItemListener(createItemListener());
        m_jrbLine.addItemListener(createItemListener());
    }

	@Override
	protected void setPacketiserSettings(FilePacketiser packetiser) {
        // A type that is neither ENTIRE nor LINE, including null, leaves the current selection
        // unchanged.
        if (packetiser.getType() == FilePacketiserTypes.Type.ENTIRE)
            m_jrbEntire.setSelected(true);
        else if (packetiser.getType() == FilePacketiserTypes.Type.LINE) {
        	m_jrbLine.setSelected(true);
        }
	}

	@Override
    protected FilePacketiser getPacketiserSettings() {
		// A new instance on each call; it starts with the default type, so if no button is
		// selected the result is ENTIRE.
		FilePacketiser packetiser = new FilePacketiser();

        if (m_jrbEntire.isSelected())
            packetiser.setType(FilePacketiserTypes.Type.ENTIRE);
        else if (m_jrbLine.isSelected())
            packetiser.setType(FilePacketiserTypes.Type.LINE);

        return packetiser;
    }

    private void X_setupPanel() {
    	// Adds a 4-pixel empty margin on every side of the content pane.
    	this.getContentPane().setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        double hg = 5.0;
        double vg = hg;
        // Only rows 1 and 3 are used, and the remaining rows stay spare.
        double[][] size = {{hg, TableLayout.PREFERRED, hg, TableLayout.FILL, hg}, {vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg, TableLayout.PREFERRED, vg}};
        this.getContentPane().setLayout(new TableLayout(size));

        // TableLayout constraints are "column,row", so both buttons sit in column 1, on rows 1 and
        // 3.
        this.getContentPane().add(m_jrbEntire, "1,1");
        m_jrbEntire.setToolTipText(FilePacketiserTypes.Type.ENTIRE.getDescription());
        this.getContentPane().add(m_jrbLine, "1,3");
        m_jrbLine.setToolTipText(FilePacketiserTypes.Type.LINE.getDescription());

        // The group keeps at most one of the two buttons selected.
        m_bgButtons.add(m_jrbEntire);
        m_bgButtons.add(m_jrbLine);

        if (FilePacketiserTypes.getDefault() == FilePacketiserTypes.Type.ENTIRE)
            m_jrbEntire.setSelected(true);
        else if (FilePacketiserTypes.getDefault() == FilePacketiserTypes.Type.LINE)
            m_jrbLine.setSelected(true);
    }

}
