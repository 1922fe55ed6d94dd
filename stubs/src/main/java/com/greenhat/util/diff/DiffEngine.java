// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.greenhat.util.diff.cfg.FilterInformation.Filter;
import com.greenhat.util.diff.cfg.LogicalStructure;
import com.greenhat.util.diff.file.FileConcatenator;

/**
 * Compares two delimited files (or the files a name with the wildcards * and ? matches, read one
 * after the other) row by row: rows are matched by their key values, in order where a key has
 * several rows; a matched pair whose compared values differ is a conflict. What it logs goes to the
 * progress monitor.
 */
public class DiffEngine {
    public enum ConfigLogLevel {
        NONE, BASIC, FULL
    }

    private final DiffConfiguration m_config;
    private final Side m_left;
    private final Side m_right;
    private ConfigLogLevel m_configLogLevel = ConfigLogLevel.NONE;
    private boolean m_logFileDetails;
    private boolean m_logPreFilterRowCount;
    private boolean m_logPostFilterRowCount;
    private boolean m_logRowCountOnlyOnLHS;
    private boolean m_logRowCountOnlyOnRHS;
    private boolean m_logRowCountWithDifferences;

    /** Throws when a key, comparison or filter names a column its side does not have. */
    public DiffEngine(DiffConfiguration config) throws DiffConfigurationException {
        m_config = config;
        m_left = new Side("left", config.leftHandSide(), config.keys().getLeft(), config.comparisons().getLeft(),
                config.filter().getLeft());
        m_right = new Side("right", config.rightHandSide(), config.keys().getRight(), config.comparisons().getRight(),
                config.filter().getRight());
    }

    public void setConfigLogLevel(ConfigLogLevel level) {
        m_configLogLevel = level;
    }

    public void setLogFileDetails(boolean log) {
        m_logFileDetails = log;
    }

    public void setLogPreFilterRowCount(boolean log) {
        m_logPreFilterRowCount = log;
    }

    public void setLogPostFilterRowCount(boolean log) {
        m_logPostFilterRowCount = log;
    }

    public void setLogRowCountOnlyOnLHS(boolean log) {
        m_logRowCountOnlyOnLHS = log;
    }

    public void setLogRowCountOnlyOnRHS(boolean log) {
        m_logRowCountOnlyOnRHS = log;
    }

    public void setLogRowCountWithDifferences(boolean log) {
        m_logRowCountWithDifferences = log;
    }

    public DiffResult process(String leftPath, String rightPath, ProgressMonitor monitor) throws IOException, ParseException {
        X_logConfiguration(monitor);
        Map<List<Object>, List<Row>> left = m_left.read(leftPath, monitor);
        Map<List<Object>, List<Row>> right = m_right.read(rightPath, monitor);
        List<Difference> differences = new ArrayList<>();
        for (Map.Entry<List<Object>, List<Row>> entry : left.entrySet()) {
            List<Row> lefts = entry.getValue();
            List<Row> rights = right.getOrDefault(entry.getKey(), Collections.emptyList());
            for (int i = 0; i < Math.max(lefts.size(), rights.size()); i++) {
                X_compare(differences, entry.getKey(), i < lefts.size() ? lefts.get(i) : null, i < rights.size() ? rights.get(i) : null);
            }
        }
        for (Map.Entry<List<Object>, List<Row>> entry : right.entrySet()) {
            if (!left.containsKey(entry.getKey())) {
                for (Row row : entry.getValue()) {
                    X_compare(differences, entry.getKey(), null, row);
                }
            }
        }
        DiffResult result = new DiffResult(differences);
        if (m_logRowCountOnlyOnLHS) {
            monitor.onInfo("Rows only on the left: " + result.getMissingOnRightCount());
        }
        if (m_logRowCountOnlyOnRHS) {
            monitor.onInfo("Rows only on the right: " + result.getMissingOnLeftCount());
        }
        if (m_logRowCountWithDifferences) {
            monitor.onInfo("Rows with differences: " + result.getConflictCount());
        }
        return result;
    }

    private void X_compare(List<Difference> differences, List<Object> key, Row left, Row right) {
        if (left == null) {
            differences.add(new Difference(DifferenceType.ONLY_ON_RIGHT, key, Collections.emptyList(), right.m_values, null, right.m_file));
        } else if (right == null) {
            differences.add(new Difference(DifferenceType.ONLY_ON_LEFT, key, left.m_values, Collections.emptyList(), left.m_file, null));
        } else {
            List<Double> tolerances = m_config.comparisons().getTolerances();
            for (int i = 0; i < tolerances.size(); i++) {
                if (!X_same(left.m_values.get(i), right.m_values.get(i), tolerances.get(i))) {
                    differences.add(new Difference(DifferenceType.CONFLICTING, key, left.m_values, right.m_values, left.m_file, right.m_file));
                    return;
                }
            }
        }
    }

    /** Numbers (with a tolerance, or sums) are compared by value, anything else as it is. */
    private static boolean X_same(Object left, Object right, Double tolerance) {
        if (tolerance != null || left instanceof BigDecimal) {
            BigDecimal l = X_number(left);
            BigDecimal r = X_number(right);
            if (l != null && r != null) {
                return l.subtract(r).abs().compareTo(tolerance == null ? BigDecimal.ZERO : BigDecimal.valueOf(tolerance)) <= 0;
            }
        }
        return left.equals(right);
    }

    private static BigDecimal X_number(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void X_logConfiguration(ProgressMonitor monitor) {
        if (m_configLogLevel == ConfigLogLevel.NONE) {
            return;
        }
        StringBuilder b = new StringBuilder("Keys: ");
        Keys keys = m_config.keys();
        for (int i = 0; i < keys.getLeft().size(); i++) {
            b.append(i == 0 ? "" : ", ").append(keys.getLeft().get(i)).append(" = ").append(keys.getRight().get(i));
        }
        b.append("; comparisons: ");
        Comparisons comparisons = m_config.comparisons();
        for (int i = 0; i < comparisons.getLeft().size(); i++) {
            Double tolerance = comparisons.getTolerances().get(i);
            b.append(i == 0 ? "" : ", ").append(comparisons.getLeft().get(i)).append(" = ").append(comparisons.getRight().get(i))
                    .append(tolerance == null ? "" : " (tolerance " + tolerance + ")");
        }
        if (m_config.getGroupFunction() != null) {
            b.append("; grouped by ").append(m_config.getGroupFunction());
        }
        monitor.onInfo(b.toString());
        if (m_configLogLevel == ConfigLogLevel.FULL) {
            monitor.onInfo("Left: " + m_config.leftHandSide() + "; filters " + m_left.m_filters);
            monitor.onInfo("Right: " + m_config.rightHandSide() + "; filters " + m_right.m_filters);
        }
    }

    /** The file of the path, or the files its name's wildcards match, sorted by name. */
    private static File[] X_files(String path) throws FileNotFoundException {
        File file = new File(path);
        if (file.getName().indexOf('*') < 0 && file.getName().indexOf('?') < 0) {
            return new File[] {file};
        }
        File[] files = file.getAbsoluteFile().getParentFile().listFiles(new FileConcatenator.FileFilter(file.getName()));
        if (files == null || files.length == 0) {
            throw new FileNotFoundException("No file matches " + path);
        }
        Arrays.sort(files);
        return files;
    }

    private static final class Row {
        private final String m_file;
        private final List<Object> m_values;

        Row(String file, List<Object> values) {
            m_file = file;
            m_values = values;
        }
    }

    /** One side's structure, key columns or file name patterns, compared columns and filters. */
    private final class Side {
        private final String m_name;
        private final LogicalStructure m_structure;
        private final List<Object> m_keys;
        private final List<String> m_columns;
        private final List<Filter> m_filters;

        Side(String name, LogicalStructure structure, List<Object> keys, List<String> columns, List<Filter> filters)
                throws DiffConfigurationException {
            m_name = name;
            m_structure = structure;
            m_keys = keys;
            m_columns = columns;
            m_filters = filters;
            List<Object> named = new ArrayList<>(columns);
            named.addAll(keys);
            filters.forEach(f -> named.add(f.getColumn()));
            for (Object column : named) {
                if (column instanceof String && structure.indexOf((String) column) < 0) {
                    throw new DiffConfigurationException("No column " + column + " on the " + name);
                }
            }
        }

        /** The kept rows by key; with SUM, one row per key holding the sums. */
        Map<List<Object>, List<Row>> read(String path, ProgressMonitor monitor) throws IOException, ParseException {
            Map<List<Object>, List<Row>> rows = new LinkedHashMap<>();
            int before = 0;
            int after = 0;
            for (File file : X_files(path)) {
                List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                if (m_logFileDetails) {
                    monitor.onInfo("The " + m_name + " file " + file.getPath() + ": " + lines.size() + " lines");
                }
                for (int n = m_structure.getHeaderRows(); n < lines.size(); n++) {
                    if (lines.get(n).isEmpty()) {
                        continue;
                    }
                    String[] cells = m_structure.split(lines.get(n));
                    before++;
                    if (!X_keeps(cells)) {
                        continue;
                    }
                    after++;
                    try {
                        List<Object> key = new ArrayList<>();
                        for (Object k : m_keys) {
                            key.add(k instanceof Pattern ? X_derive((Pattern) k, file.getName()) : X_value(cells, (String) k));
                        }
                        List<Object> values = new ArrayList<>();
                        for (String column : m_columns) {
                            values.add(X_value(cells, column));
                        }
                        rows.computeIfAbsent(key, k -> new ArrayList<>()).add(new Row(file.getPath(), values));
                    } catch (ParseException e) {
                        throw new ParseException(file.getPath() + " line " + (n + 1) + ": " + e.getMessage(), e.getErrorOffset());
                    }
                }
            }
            if (m_logPreFilterRowCount) {
                monitor.onInfo("Rows on the " + m_name + " before filtering: " + before);
            }
            if (m_logPostFilterRowCount) {
                monitor.onInfo("Rows on the " + m_name + " after filtering: " + after);
            }
            if (m_config.getGroupFunction() == GroupFunction.SUM) {
                rows.replaceAll((key, group) -> Collections.singletonList(X_sum(group)));
            }
            return rows;
        }

        private boolean X_keeps(String[] cells) {
            for (Filter filter : m_filters) {
                int index = m_structure.indexOf(filter.getColumn());
                if (!filter.keeps(index < cells.length ? cells[index] : "")) {
                    return false;
                }
            }
            return true;
        }

        private Object X_value(String[] cells, String column) throws ParseException {
            return m_structure.value(cells, m_structure.indexOf(column));
        }

        private Row X_sum(List<Row> group) {
            List<Object> sums = new ArrayList<>();
            for (int i = 0; i < m_columns.size(); i++) {
                BigDecimal sum = BigDecimal.ZERO;
                for (Row row : group) {
                    BigDecimal value = X_number(row.m_values.get(i));
                    if (value == null) {
                        throw new NumberFormatException("Not a number to sum in the " + m_name + " column " + m_columns.get(i)
                                + ": " + row.m_values.get(i));
                    }
                    sum = sum.add(value);
                }
                sums.add(sum);
            }
            return new Row(group.get(0).m_file, sums);
        }

        /** The first group the pattern finds in the file name, or the whole match, or null. */
        private Object X_derive(Pattern pattern, String fileName) {
            Matcher matcher = pattern.matcher(fileName);
            return !matcher.find() ? null : matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
        }
    }
}
