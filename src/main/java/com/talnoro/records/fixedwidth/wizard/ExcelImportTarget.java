package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.records.RecordLayout;

/**
 * Receives the results of an Excel import into a record layout builder.
 */
public interface ExcelImportTarget {
	/**
	 * The implementor is to update the given builder with the outputs of the import
	 * @param builder The record layout builder to update
	 */
	public void update(RecordLayout.Builder builder);
}
