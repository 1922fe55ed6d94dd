/*
 * Receives each chunk FileTailer reads; only the first nBytes are valid.
 */
package com.talnoro.files.filecontent.model;

import com.talnoro.a3.packetiser.Packetiser;

public interface FileTailerListener {
	void receiveNewFileData(byte[] data, int nBytes) throws Packetiser.PacketiserProcessingException;
}
