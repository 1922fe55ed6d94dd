// Stand-in for the host program, which cannot be had here.
package com.greenhat.util.diff.cfg;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FilterInformation {
    default void addLeft(String p0, String p1, com.greenhat.util.diff.cfg.FilterType p2) {
    }
    default void addRight(String p0, String p1, com.greenhat.util.diff.cfg.FilterType p2) {
    }
}
