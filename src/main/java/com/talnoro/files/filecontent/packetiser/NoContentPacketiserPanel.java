/*
 * Settings panel for NoContentPacketiser: it reads nothing from a packetiser and returns a new
 * instance with no settings.
 */
package com.talnoro.files.filecontent.packetiser;

import com.talnoro.a3.packetiser.gui.PacketiserPanel;

public class NoContentPacketiserPanel extends PacketiserPanel<NoContentPacketiser> {

	@Override
	protected NoContentPacketiser getPacketiserSettings() {
		return new NoContentPacketiser();
	}

	@Override
	protected void setPacketiserSettings(NoContentPacketiser packetiser) {
	}

}
