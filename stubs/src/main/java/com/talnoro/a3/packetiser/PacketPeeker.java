// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser;

/** Tells the length of the next complete packet in some bytes, or -1 when there is none. */
public interface PacketPeeker {
    int getNextPacketLength(byte[] bytes);
}
