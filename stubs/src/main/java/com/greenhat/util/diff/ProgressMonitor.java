// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgressMonitor {
    void onDebug(String p0);
    void onError(String p0);
    void onInfo(String p0);
    void onWarning(String p0);
}
