/*
 * Packetiser that passes on everything buffered as one message each time bytes arrive. Its single
 * setting, kept in config, strips one trailing CRLF from outgoing messages.
 */
package com.talnoro.files.schema.expander;

import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.config.Config;

import java.util.Arrays;

public class DynamicPacketiser extends Packetiser {
    private static final String EoL = "\r\n";

    /**
     * The type of this packetiser.
     */
    public static final String TYPE = "Dynamic";

    private static final String PREPARE_WITHOUT_NEWLINES_CONFIG_VALUE = "prepareWithoutNewlines";

    private boolean m_prepareWithoutNewlines = false;

    @Override
    public String getPacketiserType() {
        return TYPE;
    }

    public boolean isPrepareWithoutNewlines() {
        return m_prepareWithoutNewlines;
    }

    public void setPrepareWithoutNewlines(boolean prepareWithoutNewlines) {
        this.m_prepareWithoutNewlines = prepareWithoutNewlines;
    }

    /**
     * The key defaults to false, so a config without it leaves stripping off.
     */
    protected void restoreSettingsState(Config config) {
        m_prepareWithoutNewlines = config.getBoolean(PREPARE_WITHOUT_NEWLINES_CONFIG_VALUE, false);
    }

    protected void saveSettingsState(Config config) {
        config.set(PREPARE_WITHOUT_NEWLINES_CONFIG_VALUE, m_prepareWithoutNewlines);
    }

    @Override
    public void processBytes(byte[] bytes, boolean flush) {
        // A null chunk still causes whatever is already buffered to be sent on.
        if (bytes != null) {
            m_rawData.append(bytes);
        }

        // No framing is done: the whole buffer becomes one message and is then deleted.
        fireOnCompleteMessage(m_rawData.get(m_rawData.length()), flush);
        m_rawData.delete(m_rawData.length());
    }

    @Override
    protected byte[] enabledPrepareMessage(byte[] preSendBuffer, boolean lastPacket) throws PacketiserProcessingException {
        // Only an exact trailing CR LF pair is removed, for example 5 bytes ending in CR LF become
        // their first 3. A buffer ending in LF alone, or a buffer shorter than two bytes, is
        // returned as it is; with the setting off, the base class prepares the message.
        if (m_prepareWithoutNewlines && preSendBuffer.length >= EoL.getBytes().length) {

            byte[] trailingBytes = Arrays.copyOfRange(preSendBuffer, preSendBuffer.length - EoL.getBytes().length, preSendBuffer.length);

            if (Arrays.equals(trailingBytes, EoL.getBytes())) {
                return Arrays.copyOfRange(preSendBuffer, 0, preSendBuffer.length - EoL.getBytes().length);
            } else {
                return preSendBuffer;
            }

        } else {
            return super.enabledPrepareMessage(preSendBuffer, lastPacket);
        }
    }
}
