// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff;

import java.util.Iterator;
import java.util.List;

/** The differences found, in the order of the left file then the right, with their counts. */
public class DiffResult implements Iterable<Difference> {
    private final List<Difference> m_differences;

    DiffResult(List<Difference> differences) {
        m_differences = differences;
    }

    @Override
    public Iterator<Difference> iterator() {
        return m_differences.iterator();
    }

    /** Matched rows whose compared values differ. */
    public long getConflictCount() {
        return X_count(DifferenceType.CONFLICTING);
    }

    /** Rows with differences; the same as the conflicts, since every difference is kept here. */
    public long getDiffCount() {
        return getConflictCount();
    }

    /** Rows only on the right. */
    public long getMissingOnLeftCount() {
        return X_count(DifferenceType.ONLY_ON_RIGHT);
    }

    /** Rows only on the left. */
    public long getMissingOnRightCount() {
        return X_count(DifferenceType.ONLY_ON_LEFT);
    }

    /** The differences this result holds, of every type. */
    public long getAvailableDifferenceCount() {
        return m_differences.size();
    }

    private long X_count(DifferenceType type) {
        return m_differences.stream().filter(d -> d.getType() == type).count();
    }
}
