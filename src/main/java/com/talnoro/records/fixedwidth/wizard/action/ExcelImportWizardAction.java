package com.talnoro.records.fixedwidth.wizard.action;

import com.talnoro.records.fixedwidth.wizard.ExcelWalkerContext;

/**
 * Represents an action where you can optionally extract some data from the cell value and
 * change the state to whatever the action requires.
 *
 */
public interface ExcelImportWizardAction {
    /**
     * cellValue is the matched cell's text; context holds the walk state the action may change.
     */
    void execute(String cellValue, ExcelWalkerContext context);
}
