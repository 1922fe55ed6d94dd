// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource.util;

import java.util.ArrayList;
import java.util.List;

import com.talnoro.ghTester.datasource.DataSourceProperties;
import com.talnoro.ghTester.datasource.RandomAccessDataSource;

/** Rows held in memory, as a parser adds them. */
public class InMemoryDataSource implements RandomAccessDataSource {
    private final List<String[]> m_rows = new ArrayList<>();

    public InMemoryDataSource(DataColumnFactory columns, DataSourceProperties properties) {
    }

    public void addRow(String[] values) {
        m_rows.add(values);
    }

    @Override
    public int getColumnCount() {
        int count = 0;
        for (String[] row : m_rows) {
            count = Math.max(count, row.length);
        }
        return count;
    }

    @Override
    public int getSize() {
        return m_rows.size();
    }

    @Override
    public String getValueAt(int row, int column) {
        String[] values = m_rows.get(row);
        return column < values.length ? values[column] : "";
    }
}
