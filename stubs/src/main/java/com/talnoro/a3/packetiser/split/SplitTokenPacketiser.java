// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser.split;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import com.talnoro.a3.packetiser.ByteBuffer;
import com.talnoro.a3.packetiser.EncodingDependent;
import com.talnoro.a3.packetiser.PacketPeeker;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.config.Config;

/**
 * Splits at each occurrence of a token (or at the first one only); the token is dropped. On a
 * flush, the rest is the final message, or the last one split off when no rest remains. When
 * writing is enabled, every message but the last gets the token appended.
 */
public class SplitTokenPacketiser extends Packetiser implements PacketPeeker, EncodingDependent {
    public static final String TYPE = "Split";
    private static final String TOKEN_CONFIG = "splitToken";
    private static final String ENCODING_CONFIG = "splitEncoding";
    private static final String FIRST_ONLY_CONFIG = "splitOnFirstToken";

    private String m_token = ",";
    private String m_encoding = "UTF-8";
    private boolean m_firstOnly;
    private boolean m_split;

    public SplitTokenPacketiser() {
    }

    public static SplitTokenPacketiser createNewLineInstance() {
        SplitTokenPacketiser packetiser = new SplitTokenPacketiser();
        packetiser.setUnformattedSplitToken("\n");
        return packetiser;
    }

    public static SplitTokenPacketiser splitOnFirstTokenPacketiser(String token) {
        SplitTokenPacketiser packetiser = new SplitTokenPacketiser();
        packetiser.setUnformattedSplitToken(token);
        packetiser.m_firstOnly = true;
        return packetiser;
    }

    @Override
    public String getPacketiserType() {
        return TYPE;
    }

    /** The token as its characters, not escaped. */
    public String getUnformattedSplitToken() {
        return m_token;
    }

    public void setUnformattedSplitToken(Object token) {
        m_token = token == null ? "" : token.toString();
    }

    /** The token as it is shown and saved: new lines, returns, tabs and backslashes escaped. */
    public String getSplitToken() {
        return m_token.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    public void setSplitToken(String formatted) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < formatted.length(); i++) {
            char c = formatted.charAt(i);
            if (c == '\\' && i + 1 < formatted.length()) {
                char n = formatted.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 't' ? '\t' : n);
            } else {
                sb.append(c);
            }
        }
        m_token = sb.toString();
    }

    public String getEncoding() {
        return m_encoding;
    }

    @Override
    public void setEncoding(String encoding) {
        m_encoding = encoding;
    }

    @Override
    protected void restoreSettingsState(Config config) {
        setSplitToken(config.getString(TOKEN_CONFIG, getSplitToken()));
        m_encoding = config.getString(ENCODING_CONFIG, m_encoding);
        m_firstOnly = config.getBoolean(FIRST_ONLY_CONFIG, false);
    }

    @Override
    protected void saveSettingsState(Config config) {
        config.set(TOKEN_CONFIG, getSplitToken());
        config.set(ENCODING_CONFIG, m_encoding);
        config.set(FIRST_ONLY_CONFIG, m_firstOnly);
    }

    @Override
    public void processBytes(byte[] bytes, boolean flush) {
        m_rawData.append(bytes);
        byte[] token = X_token();
        int pos;
        while (!(m_firstOnly && m_split) && token.length > 0 && (pos = m_rawData.indexOf(token, 0)) >= 0) {
            byte[] message = m_rawData.get(pos);
            m_rawData.delete(pos + token.length);
            m_split = true;
            // on a flush, the message that ends the data is the final one
            fireOnCompleteMessage(message, flush && m_rawData.length() == 0);
        }
        if (flush) {
            if (m_rawData.length() > 0) {
                fireOnCompleteMessage(m_rawData.get(m_rawData.length()), true);
            }
            reset();
        }
    }

    @Override
    public void reset() {
        super.reset();
        m_split = false;
    }

    @Override
    public int getNextPacketLength(byte[] bytes) {
        ByteBuffer buffer = new ByteBuffer();
        buffer.append(bytes);
        byte[] token = X_token();
        int pos = buffer.indexOf(token, 0);
        return pos < 0 ? -1 : pos + token.length;
    }

    @Override
    protected byte[] enabledPrepareMessage(byte[] message, boolean lastPacket) {
        if (lastPacket) {
            return message;
        }
        byte[] token = X_token();
        byte[] out = Arrays.copyOf(message, message.length + token.length);
        System.arraycopy(token, 0, out, message.length, token.length);
        return out;
    }

    private byte[] X_token() {
        try {
            return m_token.getBytes(m_encoding);
        } catch (UnsupportedEncodingException e) {
            throw new PacketiserProcessingException(e.getMessage());
        }
    }
}
