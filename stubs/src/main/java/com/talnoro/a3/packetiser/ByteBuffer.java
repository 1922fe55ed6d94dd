// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.packetiser;

import java.util.Arrays;

/** A growable byte array read from its front. */
public class ByteBuffer {
    private byte[] m_data = new byte[0];

    public ByteBuffer() {
    }

    public void append(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        byte[] joined = Arrays.copyOf(m_data, m_data.length + bytes.length);
        System.arraycopy(bytes, 0, joined, m_data.length, bytes.length);
        m_data = joined;
    }

    public char charAt(int index) {
        return (char) (m_data[index] & 0xff);
    }

    /** Removes the first count bytes. */
    public void delete(int count) {
        m_data = Arrays.copyOfRange(m_data, Math.min(count, m_data.length), m_data.length);
    }

    /** Gives a copy of the first count bytes. */
    public byte[] get(int count) {
        return Arrays.copyOf(m_data, Math.min(count, m_data.length));
    }

    public byte[] getAll() {
        return get(m_data.length);
    }

    /** The index of the first occurrence of pattern at or after from, or -1. */
    public int indexOf(byte[] pattern, int from) {
        if (pattern.length == 0) {
            return -1;
        }
        outer:
        for (int i = Math.max(from, 0); i <= m_data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (m_data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public int length() {
        return m_data.length;
    }
}
