// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff.cfg;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.regex.Pattern;

/** One side's delimited file: its columns with their names and types, and its header rows. */
public class LogicalStructure {
    private static final String TIMESTAMP = "TIMESTAMP";
    private static final String PATTERN_LETTERS = "GyYMLwWDdFEuaHkKhmsSzZX";

    private String[] m_names = new String[0];
    private SimpleDateFormat[] m_formats = new SimpleDateFormat[0];
    private String m_delimiter = ",";
    private int m_headerRows;

    public LogicalStructure columns(int count) {
        m_names = Arrays.copyOf(m_names, count);
        m_formats = Arrays.copyOf(m_formats, count);
        return this;
    }

    public LogicalStructure delimiter(String delimiter) {
        m_delimiter = delimiter;
        return this;
    }

    /** The rows skipped at the start of each file. */
    public void headerRows(int rows) {
        m_headerRows = rows;
    }

    public int getHeaderRows() {
        return m_headerRows;
    }

    public void setColumnName(int index, String name) {
        m_names[index] = name;
    }

    /**
     * Only TIMESTAMP is known: the column's values are read with the date pattern. A bad pattern
     * throws a ParseException whose message is the pattern and whose offset is its bad character.
     */
    public void setColumnType(int index, String type, Object pattern) throws ParseException {
        if (!TIMESTAMP.equals(type)) {
            throw new IllegalArgumentException("Unknown column type " + type);
        }
        String text = String.valueOf(pattern);
        try {
            m_formats[index] = new SimpleDateFormat(text);
        } catch (IllegalArgumentException e) {
            throw new ParseException(text, X_badCharacter(text));
        }
        m_formats[index].setLenient(false);
    }

    /** The column's index, or -1 when no column has the name. */
    public int indexOf(String name) {
        return Arrays.asList(m_names).indexOf(name);
    }

    public String[] split(String line) {
        return line.split(Pattern.quote(m_delimiter), -1);
    }

    /** The column's value in the row: a Timestamp for a TIMESTAMP column, else its text. */
    public Object value(String[] cells, int index) throws ParseException {
        String text = index < cells.length ? cells[index] : "";
        return m_formats[index] == null ? text : new Timestamp(m_formats[index].parse(text).getTime());
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("columns ");
        for (int i = 0; i < m_names.length; i++) {
            b.append(i == 0 ? "" : ", ").append(m_names[i]);
            if (m_formats[i] != null) {
                b.append(" (").append(TIMESTAMP).append(' ').append(m_formats[i].toPattern()).append(')');
            }
        }
        return b.append("; delimiter '").append(m_delimiter).append("'; header rows ").append(m_headerRows).toString();
    }

    /** The offset of the first letter that is no pattern letter, or of an unclosed quote. */
    private static int X_badCharacter(String pattern) {
        int quote = -1;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                quote = quote < 0 ? i : -1;
            } else if (quote < 0 && (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') && PATTERN_LETTERS.indexOf(c) < 0) {
                return i;
            }
        }
        return Math.max(quote, 0);
    }
}
