/*
 * Registers the "None" packetiser. It reports that type key and a localized display name, creates
 * NoContentPacketiser instances, and returns an empty NoContentPacketiserPanel whatever config it
 * is given.
 */
package com.talnoro.files.filecontent.packetiser;

import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.PacketiserPlugin;
import com.talnoro.a3.packetiser.gui.PacketiserPanel;
import com.talnoro.config.Config;
import com.talnoro.files.nls.GHMessages;

public class NoContentPacketiserPlugin extends PacketiserPlugin {

    public String getFactoryType() {
		return NoContentPacketiser.TYPE;
	}

    public String getLocalizedTypeDisplayName() {
		return GHMessages.NoContentPacketiserPlugin_displayName; 
    }

    public PacketiserPanel<NoContentPacketiser> getConfigPanel(Config config) {
		return new NoContentPacketiserPanel();
	}

    public boolean isCore() {
		return false;
	}

    public Packetiser createPacketiser() {
		return new NoContentPacketiser();
	}
}
