// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource.file;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimpleDataSourceParser {
    public SimpleDataSourceParser(String p0, Object p1, int p2, boolean p3) {
    }
    public void parse(java.io.InputStreamReader p0, int p1, com.talnoro.ghTester.datasource.util.InMemoryDataSource p2, org.eclipse.core.runtime.NullProgressMonitor p3) {
    }
}
