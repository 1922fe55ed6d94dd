/*
 * Registers the dynamic packetiser type with the packetiser framework, supplying its type key,
 * display name, new instances and settings panel.
 */
package com.talnoro.files.schema.expander;

import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.PacketiserPlugin;
import com.talnoro.a3.packetiser.gui.PacketiserPanel;
import com.talnoro.config.Config;
import com.talnoro.files.nls.GHMessages;

public class DynamicPacketiserPlugin extends PacketiserPlugin {

    public String getFactoryType() {
        return DynamicPacketiser.TYPE;
    }

    public String getLocalizedTypeDisplayName() {
        return GHMessages.DynamicPacketiser_displayName;
    }

    public PacketiserPanel<DynamicPacketiser> getConfigPanel(final Config config) {
        // The cast requires createPacketiser(config) to return a DynamicPacketiser.
        return new DynamicPacketiserPanel((DynamicPacketiser) createPacketiser(config));
    }

    public boolean isCore() {
        return false;
    }

    public Packetiser createPacketiser() {
        return new DynamicPacketiser();
    }
}
