// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The key pairs rows are matched by. Each side of a pair is a column name or a {@link Pattern}
 * matched against the name of the file the row comes from: its first group, or the whole match
 * when it has no group, is the key value.
 */
public class Keys {
    private final List<Object> m_left = new ArrayList<>();
    private final List<Object> m_right = new ArrayList<>();

    /** Adds a pair; each side is a column name (String) or a Pattern. */
    public void add(Object left, Object right) {
        m_left.add(left);
        m_right.add(right);
    }

    public List<Object> getLeft() {
        return m_left;
    }

    public List<Object> getRight() {
        return m_right;
    }
}
