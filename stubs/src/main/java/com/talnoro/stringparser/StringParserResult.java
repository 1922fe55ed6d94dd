// Stand-in for the host program, which cannot be had here.
package com.talnoro.stringparser;

/** What a parse found, if anything. */
public class StringParserResult {
    private final String m_value;

    StringParserResult(String value) {
        m_value = value;
    }

    public String getAsStringOrElse(String other) {
        return m_value == null ? other : m_value;
    }
}
