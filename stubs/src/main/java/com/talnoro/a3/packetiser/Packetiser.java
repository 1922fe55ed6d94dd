// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.talnoro.config.Config;

/**
 * Splits a stream of bytes into messages and hands each to its listeners; prepares messages
 * for writing. Its state is saved into a config with its type under {@link #TYPE_CONFIG}.
 */
public abstract class Packetiser {
    public static final String TYPE_CONFIG = "packetiserType";
    private static final String WRITE_ENABLED_CONFIG = "writeEnabled";

    protected ByteBuffer m_rawData = new ByteBuffer();
    private final List<PacketiserListener> m_listeners = new CopyOnWriteArrayList<>();
    private boolean m_writeEnabled = true;

    public Packetiser() {
    }

    public abstract String getPacketiserType();

    public abstract void processBytes(byte[] bytes, boolean flush) throws PacketiserProcessingException;

    /** Processes the first length bytes of the array. */
    public void processBytes(byte[] bytes, int length, boolean flush) throws PacketiserProcessingException {
        processBytes(bytes == null ? null : Arrays.copyOf(bytes, length), flush);
    }

    protected void restoreSettingsState(Config config) {
    }

    protected void saveSettingsState(Config config) {
    }

    public void restoreState(Config config) {
        m_writeEnabled = config.getBoolean(WRITE_ENABLED_CONFIG, true);
        restoreSettingsState(config);
    }

    public void saveState(Config config) {
        config.set(TYPE_CONFIG, getPacketiserType());
        config.set(WRITE_ENABLED_CONFIG, m_writeEnabled);
        saveSettingsState(config);
    }

    public boolean isConfigurable() {
        return true;
    }

    public boolean isWriteEnabled() {
        return m_writeEnabled;
    }

    public void setWriteEnabled(boolean writeEnabled) {
        m_writeEnabled = writeEnabled;
    }

    /** The bytes to write for one message: as they are, unless writing is enabled. */
    public byte[] prepareMessage(byte[] message, boolean lastPacket) throws PacketiserProcessingException {
        return m_writeEnabled ? enabledPrepareMessage(message, lastPacket) : message;
    }

    protected byte[] enabledPrepareMessage(byte[] message, boolean lastPacket) throws PacketiserProcessingException {
        return message;
    }

    public int getNextPacketLength(byte[] bytes) {
        return -1;
    }

    public void addPacketiserListener(PacketiserListener listener) {
        m_listeners.add(listener);
    }

    public void removePacketiserListener(PacketiserListener listener) {
        m_listeners.remove(listener);
    }

    public void fireOnCompleteMessage(byte[] message, boolean isFinal) {
        for (PacketiserListener l : m_listeners) {
            l.onCompleteMessage(message, isFinal);
        }
    }

    public void reset() {
        m_rawData = new ByteBuffer();
    }

    public static class PacketiserProcessingException extends RuntimeException {
        public PacketiserProcessingException(String message) {
            super(message);
        }
    }
}
