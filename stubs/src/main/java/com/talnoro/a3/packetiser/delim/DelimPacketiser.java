// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser.delim;

import java.nio.charset.Charset;

import com.talnoro.a3.packetiser.ByteBuffer;
import com.talnoro.a3.packetiser.EncodingDependent;
import com.talnoro.a3.packetiser.PacketPeeker;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.config.Config;

/** Packets that open with a start delimiter and close with an end delimiter. */
public class DelimPacketiser extends Packetiser implements PacketPeeker, EncodingDependent {
    public static final String TYPE = "Delim";
    private static final String START_CONFIG = "startDelimiter";
    private static final String END_CONFIG = "endDelimiter";
    private static final String ENCODING_CONFIG = "delimEncoding";

    private String m_start = "{";
    private String m_end = "}";
    private String m_encoding = "UTF-8";

    @Override
    public String getPacketiserType() {
        return TYPE;
    }

    @Override
    public void setEncoding(String encoding) {
        m_encoding = encoding;
    }

    @Override
    protected void restoreSettingsState(Config config) {
        m_start = config.getString(START_CONFIG, m_start);
        m_end = config.getString(END_CONFIG, m_end);
        m_encoding = config.getString(ENCODING_CONFIG, m_encoding);
    }

    @Override
    protected void saveSettingsState(Config config) {
        config.set(START_CONFIG, m_start);
        config.set(END_CONFIG, m_end);
        config.set(ENCODING_CONFIG, m_encoding);
    }

    @Override
    public int getNextPacketLength(byte[] bytes) {
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(bytes);
        return X_packetLength(buffer);
    }

    @Override
    public void processBytes(byte[] bytes, boolean flush) {
        m_rawData.append(bytes);
        int length;
        while ((length = X_packetLength(m_rawData)) > 0) {
            fireOnCompleteMessage(m_rawData.get(length), false);
            m_rawData.delete(length);
        }
        if (flush && m_rawData.length() > 0) {
            fireOnCompleteMessage(m_rawData.get(m_rawData.length()), true);
            m_rawData.delete(m_rawData.length());
        }
    }

    private int X_packetLength(ByteBuffer buffer) {
        byte[] start = m_start.getBytes(Charset.forName(m_encoding));
        byte[] end = m_end.getBytes(Charset.forName(m_encoding));
        if (buffer.indexOf(start, 0) != 0) {
            return -1;
        }
        int close = buffer.indexOf(end, start.length);
        return close < 0 ? -1 : close + end.length;
    }
}
