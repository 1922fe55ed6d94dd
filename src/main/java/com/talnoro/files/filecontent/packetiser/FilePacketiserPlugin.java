/*
 * Registers the File packetiser with the packetiser framework. It reports the "File" type key and
 * a localized display name, creates plain FilePacketiser instances, and wraps a packetiser built
 * from a given config in a FilePacketiserPanel.
 */
package com.talnoro.files.filecontent.packetiser;

import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.PacketiserPlugin;
import com.talnoro.a3.packetiser.gui.PacketiserPanel;
import com.talnoro.config.Config;
import com.talnoro.files.nls.GHMessages;

public class FilePacketiserPlugin extends PacketiserPlugin {

    public String getFactoryType() {
        // The same key that FilePacketiser.getPacketiserType returns.
        return FilePacketiser.TYPE;
    }

    public String getLocalizedTypeDisplayName() {
      return GHMessages.FilePacketiserPlugin_displayName; 
    }
    
    public PacketiserPanel<FilePacketiser> getConfigPanel(Config config) {
        FilePacketiser packetiser = (FilePacketiser) createPacketiser(config);
        return new FilePacketiserPanel(packetiser);
    }

    public boolean isCore() {
        return false;
    }

    public Packetiser createPacketiser() {
        return new FilePacketiser();
    }
}
