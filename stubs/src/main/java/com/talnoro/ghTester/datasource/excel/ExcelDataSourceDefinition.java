// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource.excel;

import java.io.FileFilter;

public class ExcelDataSourceDefinition {
    /** Excel workbooks: .xls and .xlsx files. */
    public static final FileFilter FILE_FILTER = file -> file.isFile() && file.getName().toLowerCase().matches(".*\\.xlsx?");
}
