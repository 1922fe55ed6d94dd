// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RandomAccessDataSource {
    default int getColumnCount() {
        return 0;
    }
    default int getSize() {
        return 0;
    }
    default String getValueAt(int p0, int p1) {
        return null;
    }
}
