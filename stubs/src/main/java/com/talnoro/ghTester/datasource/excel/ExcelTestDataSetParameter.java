// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource.excel;

/** Where an Excel data set is: its sheet, its first row, and a named range (unused by the stand-in). */
public class ExcelTestDataSetParameter {
    private final int m_sheet;
    private final int m_firstRow;

    public ExcelTestDataSetParameter(int sheet, int firstRow, String range) {
        m_sheet = sheet;
        m_firstRow = firstRow;
    }

    int getSheet() {
        return m_sheet;
    }

    int getFirstRow() {
        return m_firstRow;
    }
}
