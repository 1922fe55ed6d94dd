// Stand-in for the host program, which cannot be had here.
package com.greenhat.util.diff;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface DiffResult extends Iterable<com.greenhat.util.diff.Difference> {
    default long getAvailableDifferenceCount() {
        return 0;
    }
    default long getConflictCount() {
        return 0;
    }
    default long getDiffCount() {
        return 0;
    }
    default long getMissingOnLeftCount() {
        return 0;
    }
    default long getMissingOnRightCount() {
        return 0;
    }
}
