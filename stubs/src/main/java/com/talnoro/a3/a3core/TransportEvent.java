// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

/**
 * What a transport hands its listener: a message, or a text with its status (0 information,
 * 1 warning, 2 error).
 */
public class TransportEvent {
    private final A3Message m_message;
    private final String m_text;
    private final int m_status;

    public TransportEvent(Object source, String text, int status, String transportId) {
        this(source, null, text, status, transportId);
    }
    public TransportEvent(Object source, A3Message message, String transportId) {
        this(source, message, null, 0, transportId);
    }
    /** A text on its own tells of an error. */
    public TransportEvent(Object source, String text, String transportId) {
        this(source, null, text, 2, transportId);
    }
    private TransportEvent(Object source, A3Message message, String text, int status, String transportId) {
        m_message = message;
        m_text = text;
        m_status = status;
    }
    public A3Message getMessage() {
        return m_message;
    }
    public String getText() {
        return m_text;
    }
    public int getStatus() {
        return m_status;
    }
}
