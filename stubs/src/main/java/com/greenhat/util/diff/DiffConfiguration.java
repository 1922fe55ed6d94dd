// Stand-in for the host program, which cannot be had here.
package com.greenhat.util.diff;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiffConfiguration {
    public DiffConfiguration() {
    }
    public com.greenhat.util.diff.Comparisons comparisons() {
        return null;
    }
    public com.greenhat.util.diff.cfg.FilterInformation filter() {
        return null;
    }
    public void groupBy(Object p0) {
    }
    public com.greenhat.util.diff.Keys keys() {
        return null;
    }
    public com.greenhat.util.diff.cfg.LogicalStructure leftHandSide() {
        return null;
    }
    public com.greenhat.util.diff.cfg.LogicalStructure rightHandSide() {
        return null;
    }
}
