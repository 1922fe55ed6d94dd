// Stand-in for the host program, which cannot be had here.
package com.greenhat.util.diff.cfg;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface LogicalStructure {
    default com.greenhat.util.diff.cfg.LogicalStructure columns(int p0) {
        return null;
    }
    default com.greenhat.util.diff.cfg.LogicalStructure delimiter(Object p0) {
        return null;
    }
    default void headerRows(int p0) {
    }
    default void setColumnName(int p0, String p1) {
    }
    default void setColumnType(int p0, String p1, Object p2) throws java.text.ParseException {
    }
}
