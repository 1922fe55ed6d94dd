/*
 * Reads a workbook through the shared CachingExcelHelper cache and turns its content into a stream
 * of ExcelWalkerEvents for one rules processor. The file name is fired once, then each sheet's
 * name, each physical row as tab-separated text, and each defined cell tagged with its column
 * letter. A single ExcelWalkerContext travels with every event. Before each event it is updated to
 * the current sheet, row, column and cell, so rules can read the position and leave results such
 * as an import target and builder in it. After the whole workbook is walked, the target, if any
 * rule set one, is updated from the builder.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ColumnSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ExcelSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.FixedExcelSourceOfContent;
import com.talnoro.records.ui.ImportSupport;
import com.talnoro.utils.FileUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;

/**
 * Walks through an excel file and fires off data to the rules processor
 */
public class ExcelWalker {

    /**
     * Receives every event in walking order; rules it runs can change the shared context.
     */
    private final ExcelImportRulesProcessorFactory.RulesProcessor m_processor;
    private final ExcelWalkerContext m_context;

    /**
     * Builds the default processor for the given rules and project.
     */
    public ExcelWalker(List<ExcelImportRule> rules, Project project, ImportSupport importSupport) {
        this(importSupport, ExcelImportRulesProcessorFactory.createDefault(rules, project));
    }

    public ExcelWalker(ImportSupport importSupport, ExcelImportRulesProcessorFactory.RulesProcessor rulesProcessor) {
        m_processor = rulesProcessor;
        m_context = new ExcelWalkerContext();
        m_context.setImportSupport(importSupport);
    }

    /**
     * Processes the given excel workbook.
     *
     * @param path
     *            The path to the workbook to process
     * @throws InvalidFormatException
     *             If the excel file is of invalid format
     * @throws FileNotFoundException
     *             If the excel file does not exist
     * @throws IOException
     *             if there's an issue reading the file
     * @throws InterruptedException
     *             if the process is interrupted
     */
    public void startWalking(String path) throws InvalidFormatException, FileNotFoundException, IOException, InterruptedException {
        // Only the last path segment is stored and fired, split on the platform separator.
        String filename = FileUtilities.getFilename(path, File.separator);
        m_context.setFilename(filename);
        X_fireDataEvent(FixedExcelSourceOfContent.FILENAME, filename);

        Workbook wb = CachingExcelHelper.getInstance().getWorkbook(path);

        for (int sheetIndex = 0; sheetIndex < wb.getNumberOfSheets(); sheetIndex++) {
            Sheet sheet = wb.getSheetAt(sheetIndex);
            // The row, cell and column are reset for each sheet, so rules handling the SHEET_NAME
            // event do not see the previous sheet's position.
            m_context.setCurrentSheet(sheet);
            m_context.setCurrentCell(null);
            m_context.setCurrentRow(null);
            m_context.setCurrentColumn(0);
            String sheetName = sheet.getSheetName();
            X_fireDataEvent(FixedExcelSourceOfContent.SHEET_NAME, sheetName);
            // Every row's text is padded out to the same column count, so field positions line up
            // across rows.
            int maxCols = CachingExcelHelper.getSheetColumnCount(sheet);
            // POI iterates only rows that physically exist, so empty rows produce no event.
            for (Row row : sheet) {
                m_context.setCurrentRow(row);
                m_context.setCurrentColumn(0);
                m_context.setCurrentCell(null);
                String tsv = X_convertCellsToTSV(row, maxCols);
                X_fireDataEvent(FixedExcelSourceOfContent.ROW_CONTENT, tsv);

                // Only defined cells are visited; a gap between cells produces no column event.
                for (Cell cell : row) {

                    // The interrupt flag is checked once per cell. An interrupted walk throws
                    // before the import target is updated.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }

                    m_context.setCurrentColumn(cell.getColumnIndex());
                    m_context.setCurrentCell(cell);
                    // The column index becomes its letter name; for example, index 0 gives "A" and
                    // index 27 gives "AB".
                    X_fireDataEvent(new ColumnSourceOfContent(CellReference.convertNumToColString(cell.getColumnIndex())), getStringValueFromCell(cell));
                }
            }
        }

        // Runs once after every sheet, so the target sees the builder with all rules applied.
        ExcelImportTarget importTarget = m_context.getImportTarget();
        if (importTarget != null) {
            importTarget.update(m_context.getBuilder());
        }
    }

    /**
     * Builds one text field per column index from 0 to maxCols - 1, followed by a tab. A missing
     * cell gives an empty field; for example, cells only in A and C with maxCols 3 give
     * "a\t\tc\t".
     */
    private String X_convertCellsToTSV(Row row, int maxCols) {
        StringBuilder sb = new StringBuilder();
        for (int colIndex = 0; colIndex < maxCols; colIndex++) {
            Cell cell = row.getCell(colIndex);
            if (cell != null) {
                sb.append(getStringValueFromCell(cell));
            }
            if (colIndex < maxCols) {
                sb.append("\t");
            }
        }
        return sb.toString();
    }

    /**
     * Gives the raw stored text rather than the displayed value. A numeric 42 becomes "42.0", a
     * formula cell gives its formula text such as "SUM(A1:A3)" instead of its result, and an error
     * cell gives its error code text.
     */
    public static String getStringValueFromCell(Cell cell) {
        switch (cell.getCellType()) {
            case NUMERIC:
                return String.valueOf(cell.getNumericCellValue());
            case STRING:
                return cell.getStringCellValue();
            case FORMULA:
                return cell.getCellFormula();
            case BLANK:
                return "";
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            case ERROR:
                return FormulaError.forInt(cell.getErrorCellValue()).getString();
            default:
                return cell.getStringCellValue();
        }
    }

    /**
     * Passes on an excel Event to rules
     *
     * @param dataDiscriptor The descriptor of the content inserted into
     * @param value the value inserted
     */
    private void X_fireDataEvent(ExcelSourceOfContent dataDiscriptor, String value) {
        // Each event carries the same context object, so a processor reads the position as it was
        // when the event was fired.
        m_processor.process(new ExcelWalkerEvent(this, dataDiscriptor, value, m_context));
    }

}
