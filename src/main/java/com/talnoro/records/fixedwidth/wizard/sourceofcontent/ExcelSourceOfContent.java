/*
 * Common contract for a content source: a readable name for display and a string form for saving.
 */
package com.talnoro.records.fixedwidth.wizard.sourceofcontent;

public interface ExcelSourceOfContent {
	public String getDisplayName();
	public String getSerialisedString();
}
