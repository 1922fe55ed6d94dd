// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource;

/** Rows of text values, read by row and column. */
public interface RandomAccessDataSource {
    int getColumnCount();

    /** The number of rows. */
    int getSize();

    /** The value of the cell; "" for a cell the row does not have. */
    String getValueAt(int row, int column);
}
