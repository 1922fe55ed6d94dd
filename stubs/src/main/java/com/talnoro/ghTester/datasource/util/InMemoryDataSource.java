// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InMemoryDataSource implements com.talnoro.ghTester.datasource.RandomAccessDataSource {
    public InMemoryDataSource(com.talnoro.ghTester.datasource.util.DataColumnFactory p0, com.talnoro.ghTester.datasource.DataSourceProperties p1) {
    }
}
