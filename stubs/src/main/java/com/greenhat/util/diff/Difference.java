// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff;

import java.util.List;

/**
 * One differing row: its key values, the compared values of each side in the order of the
 * comparisons (empty for the side it is missing on) and the file each side's row came from.
 */
public final class Difference {
    private final DifferenceType m_type;
    private final List<Object> m_keys;
    private final List<Object> m_leftValues;
    private final List<Object> m_rightValues;
    private final String m_leftHandFile;
    private final String m_rightHandFile;

    Difference(DifferenceType type, List<Object> keys, List<Object> leftValues, List<Object> rightValues,
            String leftHandFile, String rightHandFile) {
        m_type = type;
        m_keys = keys;
        m_leftValues = leftValues;
        m_rightValues = rightValues;
        m_leftHandFile = leftHandFile;
        m_rightHandFile = rightHandFile;
    }

    public DifferenceType getType() {
        return m_type;
    }

    public List<Object> getKeys() {
        return m_keys;
    }

    public List<Object> getLeftValues() {
        return m_leftValues;
    }

    public List<Object> getRightValues() {
        return m_rightValues;
    }

    public String getLeftHandFile() {
        return m_leftHandFile;
    }

    public String getRightHandFile() {
        return m_rightHandFile;
    }
}
