/*
 * A packetiser that ignores every byte it is given and so never fires a message. It has no
 * settings to save or restore, and it reports itself as not configurable.
 */
package com.talnoro.files.filecontent.packetiser;

import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.config.Config;

public class NoContentPacketiser extends Packetiser {

	static public final String TYPE = "None"; //$NON-NLS-1$

	@Override
	public String getPacketiserType() {
		return TYPE;
	}

	protected void restoreSettingsState(Config config) {
	}

	protected void saveSettingsState(Config config) {
	}

	@Override
    public void processBytes(byte[] bytes, boolean flush) throws Packetiser.PacketiserProcessingException {
	}

	public boolean isConfigurable() {
		return false;
	}
}
