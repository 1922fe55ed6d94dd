/*
 * Represents one spreadsheet column, named by its label, as a source of content. The display name
 * puts the label into a localized message, and the saved form is the bare label. Equality and hash
 * depend only on the label, so two instances for the same column are interchangeable as map or
 * list keys.
 */
package com.talnoro.records.fixedwidth.wizard.sourceofcontent;

import com.talnoro.files.nls.GHMessages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ColumnSourceOfContent implements ExcelSourceOfContent {

	private static List<ColumnSourceOfContent> s_defaultList;
	private final String m_columnLabel;
	
	public ColumnSourceOfContent(String columnLabel) {
		m_columnLabel = columnLabel;
	}

	public String getColumnLabel() {
		return m_columnLabel;
	}
	
	@Override
	public String getDisplayName() {
		return MessageFormat.format(GHMessages.ColumnSourceOfContent_column, m_columnLabel);
	}

	@Override
	public String getSerialisedString() {
		return m_columnLabel;
	}

	/**
	 * Builds the 26 single-letter labels A through Z on the first call and keeps the list in the
	 * static field. Every later call returns that same list object, so any change a caller makes
	 * to it is seen by every other caller.
	 */
	public static final List<ColumnSourceOfContent> createDefaultColumnList() {
		if (s_defaultList == null) {
			s_defaultList = new ArrayList<ColumnSourceOfContent>();
			for (char c = 'A'; c <= 'Z'; c++) {
				s_defaultList.add(new ColumnSourceOfContent(String.valueOf(c)));
			}
		}
		return s_defaultList;
	}
	
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash uses only the label, which keeps it consistent with equals; a null label adds
		// 0, giving 31.
		result = prime * result + ((m_columnLabel == null) ? 0 : m_columnLabel.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ColumnSourceOfContent other = (ColumnSourceOfContent) obj;
		if (m_columnLabel == null) {
			if (other.m_columnLabel != null) {
				return false;
			}
		} else if (!m_columnLabel.equals(other.m_columnLabel)) {
			return false;
		}
		return true;
	}
	
}
