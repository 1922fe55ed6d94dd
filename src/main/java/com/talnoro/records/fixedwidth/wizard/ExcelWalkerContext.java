package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.records.RecordLayout;
import com.talnoro.records.fixedwidth.wizard.translator.AbstractTranslator;
import com.talnoro.records.ui.ImportSupport;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Context around the excel walker
 */
public class ExcelWalkerContext {

    private String m_filename;
    private Sheet m_currentSheet;
    private Row m_currentRow;
    private int m_currentColumn;
    private Cell m_currentCell;

    /**
     * Created once per context. ExcelWalker makes one context in its constructor and never resets
     * it, so bindings and builder carry over if startWalking is called again on the same walker.
     */
    private final ExcelColumnBindings m_bindings = new ExcelColumnBindings();
    /**
     * Starts as an empty builder. Rules may replace it, and ExcelWalker passes whichever builder
     * is current to the import target.
     */
    private RecordLayout.Builder m_builder = new RecordLayout.Builder();
    private AbstractTranslator<?> m_translator;
    private boolean m_runningActions = true;

    private ImportSupport m_importSupport;
    /**
     * Stays null until a rule sets it; while it is null, ExcelWalker skips the final update.
     */
    private ExcelImportTarget m_importTarget = null;

    /**
     * @return the filename
     */
    public final String getFilename() {
        return m_filename;
    }

    /**
     * @param filename the filename to set
     */
    public final void setFilename(String filename) {
        this.m_filename = filename;
    }

    /**
     * @return the currentSheet
     */
    public final Sheet getCurrentSheet() {
        return m_currentSheet;
    }

    /**
     * @param currentSheet the currentSheet to set
     */
    public final void setCurrentSheet(Sheet currentSheet) {
        this.m_currentSheet = currentSheet;
    }

    /**
     * @return the currentRow
     */
    public final Row getCurrentRow() {
        return m_currentRow;
    }

    /**
     * @param currentRow the currentRow to set
     */
    public final void setCurrentRow(Row currentRow) {
        this.m_currentRow = currentRow;
    }

    /**
     * @return the currentColumn
     */
    public final int getCurrentColumn() {
        return m_currentColumn;
    }

    /**
     * @param currentColumn the currentColumn to set
     */
    public final void setCurrentColumn(int currentColumn) {
        this.m_currentColumn = currentColumn;
    }

    /**
     * @return the currentCell
     */
    public final Cell getCurrentCell() {
        return m_currentCell;
    }

    /**
     * @param currentCell the currentCell to set
     */
    public final void setCurrentCell(Cell currentCell) {
        this.m_currentCell = currentCell;
    }

    /**
     * @return the excel column bindings
     */
    public ExcelColumnBindings getBindings() {
        return m_bindings;
    }

    /**
     * Sets the record layout builder being constructed.
     */
    public void setBuilder(RecordLayout.Builder builder) {
        this.m_builder = builder;
    }

    /**
     * @return the current record layout builder.
     */
    public RecordLayout.Builder getBuilder() {
        return this.m_builder;
    }

    public AbstractTranslator<?> getTranslator() {
        return m_translator;
    }

    public void setTranslator(AbstractTranslator<?> translator) {
        this.m_translator = translator;
    }

    /**
     * @return true when the actions are being run, false otherwise
     */
    public boolean isRunningActions() {
        return m_runningActions;
    }

    /**
     * Runs the actions, defaults to true
     * @param runningActions true if you want the actions to be run, false otherwise
     */
    public void setRunningActions(boolean runningActions) {
        this.m_runningActions = runningActions;
    }

    public void setImportSupport(ImportSupport support) {
        m_importSupport = support;
    }

    /**
     * @return the record import support
     */
    public ImportSupport getImportSupport() {
        return m_importSupport;
    }

    /**
     * @return the import target
     */
    public ExcelImportTarget getImportTarget() {
        return m_importTarget;
    }

    /**
     * Sets the import target
     */
    public void setImportTarget(ExcelImportTarget importTarget) {
        m_importTarget = importTarget;
    }
}
