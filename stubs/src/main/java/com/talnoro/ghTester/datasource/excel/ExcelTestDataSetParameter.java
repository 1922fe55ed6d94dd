// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource.excel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExcelTestDataSetParameter {
    public ExcelTestDataSetParameter(int p0, int p1, Object p2) {
    }
}
