/*
 * Tracks the record fields created during an add-fields wizard, with a cursor into them. Moving
 * forward past the last field creates a default string field, appends it to the table model, and
 * selects and scrolls to its row. Each move or finish first tells the table model that the row
 * under the cursor changed, so edits made by the page are repainted. A row index is the table's
 * row count at construction plus the cursor.
 */
package com.talnoro.records.ui;

import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.RecordField;
import com.talnoro.type.NativeTypes;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

class AddFieldsWizardSupport
{
	/**
	 * A value of -1 means no field yet; the constructor's call to next moves it to 0 and creates
	 * the first field.
	 */
	private int m_currentRecordField = -1;
	private final List<RecordField> m_records = new ArrayList<RecordField>();
	
	private final JTable m_jtRecords;
	private final RecordLayoutTableModel m_tableModel;
	private final int m_insertionPoint;
	

	public AddFieldsWizardSupport(JTable jtRecords, RecordLayoutTableModel tableModel)
	{
		super();
		this.m_jtRecords = jtRecords;
		this.m_tableModel = tableModel;
		// Number of rows before the wizard started; for example, with 4 existing rows, cursor 2
		// maps to table row 6.
		m_insertionPoint = m_jtRecords.getRowCount();
		next();
	}

	public RecordField previous()
	{
		X_updateCurrent();
		m_currentRecordField--;

		// Going back from the first field leaves the cursor at -1 and returns null, after which
		// current also returns null.
		if (m_currentRecordField < 0)
		{
			return null;
		}
		else
		{
			return m_records.get(m_currentRecordField);
		}
	}

	public void finish()
	{
		X_updateCurrent();
	}

	public RecordField current()
	{
		if (m_currentRecordField < 0) return null;
		return m_records.get(m_currentRecordField);
	}

	public RecordField next()
	{
		X_updateCurrent();

		m_currentRecordField ++;

		if (m_currentRecordField >= m_records.size())
		{
			RecordField recordField = RecordField.createRecordField(GHMessages.AddFieldsWizardSupport_newField, "", RecordField.Inclusion.Mandatory, FormattingModel.createStringDefault(), NativeTypes.STRING.getInstance(), false); //$NON-NLS-1$
			m_records.add(recordField);		

			m_tableModel.appendField(recordField);
			
			int currentRowCount = m_jtRecords.getRowCount();
			m_jtRecords.clearSelection();
			if (currentRowCount != -1)
			{
				// The appended field is the table's last row, so that row is selected and scrolled
				// into view.
				m_jtRecords.setRowSelectionInterval(currentRowCount - 1, currentRowCount - 1);
				m_jtRecords.scrollRectToVisible(m_jtRecords.getCellRect(currentRowCount -1, 0, true));
			}
		}

		return m_records.get(m_currentRecordField);
	}
	
	public int size()
	{
		return m_records.size();
	}
	
	private void X_updateCurrent()
	{
		RecordField current = current();

		if (current != null)
		{
			m_tableModel.fireTableRowsUpdated(m_insertionPoint + m_currentRecordField, m_insertionPoint + m_currentRecordField);
		}
	}
}
