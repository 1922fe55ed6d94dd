// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

public abstract class AbstractFieldExpander implements IFieldExpander {
    public AbstractFieldExpander() {
    }

    /** What a collapse gives: the value, or a failure. */
    public static class Result {
        private final boolean m_success;
        private final String m_value;

        Result(boolean success, String value) {
            m_success = success;
            m_value = value;
        }

        public boolean isSuccess() {
            return m_success;
        }

        public String getValue() {
            return m_value;
        }
    }
}
