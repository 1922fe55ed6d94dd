// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff;

import com.greenhat.util.diff.cfg.FilterInformation;
import com.greenhat.util.diff.cfg.LogicalStructure;

/** What a diff engine compares: both files' structures, filters, keys, comparisons, grouping. */
public class DiffConfiguration {
    private final LogicalStructure m_left = new LogicalStructure();
    private final LogicalStructure m_right = new LogicalStructure();
    private final FilterInformation m_filter = new FilterInformation();
    private final Keys m_keys = new Keys();
    private final Comparisons m_comparisons = new Comparisons();
    private GroupFunction m_groupFunction;

    public LogicalStructure leftHandSide() {
        return m_left;
    }

    public LogicalStructure rightHandSide() {
        return m_right;
    }

    public FilterInformation filter() {
        return m_filter;
    }

    public Keys keys() {
        return m_keys;
    }

    public Comparisons comparisons() {
        return m_comparisons;
    }

    public void groupBy(GroupFunction function) {
        m_groupFunction = function;
    }

    /** The grouping, or null when each row is compared on its own. */
    public GroupFunction getGroupFunction() {
        return m_groupFunction;
    }
}
