// Stand-in for the host program, which cannot be had here.
package com.greenhat.util.diff;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiffEngine {
    public DiffEngine(com.greenhat.util.diff.DiffConfiguration p0) {
    }
    public com.greenhat.util.diff.DiffResult process(String p0, String p1, com.greenhat.util.diff.ProgressMonitor p2) {
        return null;
    }
    public Object setConfigLogLevel(com.greenhat.util.diff.DiffEngine.ConfigLogLevel p0) {
        return null;
    }
    public void setLogFileDetails(boolean p0) {
    }
    public void setLogPostFilterRowCount(boolean p0) {
    }
    public void setLogPreFilterRowCount(boolean p0) {
    }
    public void setLogRowCountOnlyOnLHS(boolean p0) {
    }
    public void setLogRowCountOnlyOnRHS(boolean p0) {
    }
    public void setLogRowCountWithDifferences(boolean p0) {
    }

    public static enum ConfigLogLevel {
        NONE, BASIC, FULL;
    }
}
