// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource.file;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;

import com.talnoro.ghTester.datasource.util.InMemoryDataSource;

/** Reads delimited text, one row a line, into a data source. */
public class SimpleDataSourceParser {
    private final String m_delimiter;
    private final int m_linesToSkip;
    private final boolean m_skipBlankLines;

    /**
     * @param delimiter the text between two values of a line
     * @param quote the quote around a value (the stand-in reads none)
     * @param linesToSkip the number of leading lines that are no rows
     * @param skipBlankLines whether a blank line is no row
     */
    public SimpleDataSourceParser(String delimiter, String quote, int linesToSkip, boolean skipBlankLines) {
        m_delimiter = delimiter;
        m_linesToSkip = linesToSkip;
        m_skipBlankLines = skipBlankLines;
    }

    /** Adds the lines (all of them when maxRows is negative) to the data source as rows. */
    public void parse(Reader reader, int maxRows, InMemoryDataSource target, IProgressMonitor monitor) throws IOException {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        int lineNumber = 0;
        int rows = 0;
        while ((line = lines.readLine()) != null && (maxRows < 0 || rows < maxRows) && !monitor.isCanceled()) {
            if (lineNumber++ < m_linesToSkip || (m_skipBlankLines && line.trim().isEmpty())) {
                continue;
            }
            target.addRow(line.split(Pattern.quote(m_delimiter), -1));
            rows++;
        }
    }
}
