// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser.allbytes;

import com.talnoro.a3.packetiser.Packetiser;

/** Each call hands on all the bytes buffered so far as one message. */
public class AllAvailableBytesPacketiser extends Packetiser {
    public static final String TYPE = "AllAvailableBytes";

    public AllAvailableBytesPacketiser() {
    }

    @Override
    public String getPacketiserType() {
        return TYPE;
    }

    @Override
    public void processBytes(byte[] bytes, boolean flush) {
        m_rawData.append(bytes);
        if (m_rawData.length() > 0) {
            fireOnCompleteMessage(m_rawData.get(m_rawData.length()), flush);
            m_rawData.delete(m_rawData.length());
        }
    }
}
