// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff.cfg;

import java.util.ArrayList;
import java.util.List;

/** The filters of both sides: a row is kept when each filter of its side keeps it. */
public class FilterInformation {
    private final List<Filter> m_left = new ArrayList<>();
    private final List<Filter> m_right = new ArrayList<>();

    public void addLeft(String column, String value, FilterType type) {
        m_left.add(new Filter(column, value, type));
    }

    public void addRight(String column, String value, FilterType type) {
        m_right.add(new Filter(column, value, type));
    }

    public List<Filter> getLeft() {
        return m_left;
    }

    public List<Filter> getRight() {
        return m_right;
    }

    /** Keeps the rows whose column text is equal, or not equal, to the value. */
    public static final class Filter {
        private final String m_column;
        private final String m_value;
        private final FilterType m_type;

        Filter(String column, String value, FilterType type) {
            m_column = column;
            m_value = value;
            m_type = type;
        }

        public String getColumn() {
            return m_column;
        }

        public boolean keeps(String text) {
            return m_value.equals(text) == (m_type == FilterType.EQUAL);
        }

        @Override
        public String toString() {
            return m_column + (m_type == FilterType.EQUAL ? " = " : " != ") + m_value;
        }
    }
}
