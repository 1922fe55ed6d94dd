// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser;

import com.talnoro.a3.packetiser.gui.PacketiserPanel;
import com.talnoro.config.Config;

/** A packetiser type that a plug-in adds, with its settings panel. */
public abstract class PacketiserPlugin {
    public static final String EXTENSION_POINT_ID = "com.talnoro.a3.packetiser.PacketiserPlugin";

    public PacketiserPlugin() {
    }

    public abstract String getFactoryType();

    public abstract String getLocalizedTypeDisplayName();

    public abstract PacketiserPanel<?> getConfigPanel(Config config);

    public abstract boolean isCore();

    public abstract Packetiser createPacketiser();

    protected Packetiser createPacketiser(Config config) {
        Packetiser packetiser = createPacketiser();
        if (config != null) {
            packetiser.restoreState(config);
        }
        return packetiser;
    }
}
