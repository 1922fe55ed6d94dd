// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser;

public interface PacketiserListener {
    void onCompleteMessage(byte[] message, boolean isFinal);

    void onInvalidData(String error, byte[] bufferContents);
}
