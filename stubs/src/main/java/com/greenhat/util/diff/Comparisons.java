// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff;

import java.util.ArrayList;
import java.util.List;

/** The column pairs compared on matched rows, each with an optional numeric tolerance. */
public class Comparisons {
    private final List<String> m_left = new ArrayList<>();
    private final List<String> m_right = new ArrayList<>();
    private final List<Double> m_tolerances = new ArrayList<>();

    /** The values are equal as text, or with a tolerance, as numbers at most that far apart. */
    public void addEquality(String left, String right, Double tolerance) {
        m_left.add(left);
        m_right.add(right);
        m_tolerances.add(tolerance);
    }

    public List<String> getLeft() {
        return m_left;
    }

    public List<String> getRight() {
        return m_right;
    }

    public List<Double> getTolerances() {
        return m_tolerances;
    }
}
