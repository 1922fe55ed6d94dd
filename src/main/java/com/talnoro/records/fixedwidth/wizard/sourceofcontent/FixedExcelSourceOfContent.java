/*
 * Fixed content sources that do not depend on a column label. Each constant carries a localized
 * display name. The saved form is the constant's own name, so renaming a constant changes what is
 * written and read back.
 */
package com.talnoro.records.fixedwidth.wizard.sourceofcontent;

import com.talnoro.files.nls.GHMessages;

public enum FixedExcelSourceOfContent implements ExcelSourceOfContent {
	FILENAME(GHMessages.FixedExcelSourceOfContent_filename),
	SHEET_NAME(GHMessages.FixedExcelSourceOfContent_sheetName),
	ROW_CONTENT(GHMessages.FixedExcelSourceOfContent_rowContent),
	ANY_COLUMN(GHMessages.FixedExcelSourceOfContent_anyColumn);
	
	private final String m_displayName;
	
	private FixedExcelSourceOfContent(String displayName) {
		m_displayName = displayName;
	}

	@Override
	public String getDisplayName() {
		return m_displayName;
	}

	@Override
	public String getSerialisedString() {
		return name();
	}
}
