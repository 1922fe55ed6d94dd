// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

/** A named value of a message; the type is the host's type number. */
public class MessageField {
    private final String m_name;
    private final Object m_value;

    public MessageField(String name, String value) {
        this(name, value, 0);
    }
    public MessageField(String name, long value) {
        this(name, Long.valueOf(value), 0);
    }
    public MessageField(String name, boolean value) {
        this(name, Boolean.valueOf(value), 0);
    }
    public MessageField(String name, int value) {
        this(name, Integer.valueOf(value), 0);
    }
    public MessageField(String name, Object value, int type) {
        m_name = name;
        m_value = value;
    }
    public String getName() {
        return m_name;
    }
    public Object getValue() {
        return m_value;
    }
}
