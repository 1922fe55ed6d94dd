// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource.excel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExcelDataSource implements com.talnoro.ghTester.datasource.RandomAccessDataSource {
    public ExcelDataSource(java.io.FileInputStream p0, com.talnoro.ghTester.datasource.excel.ExcelTestDataSetParameter p1, com.talnoro.ghTester.datasource.DataSourceProperties p2) {
    }
}
