// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime;

/** One line of a test's console: its level and text. */
public class ConsoleEvent {
    private final String m_level;
    private final String m_message;

    ConsoleEvent(String level, String message) {
        m_level = level;
        m_message = message;
    }

    @Override
    public String toString() {
        return m_level + ": " + m_message;
    }
}
