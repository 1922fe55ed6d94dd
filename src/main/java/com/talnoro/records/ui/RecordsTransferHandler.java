/*
 * Lets the records table take pasted or dropped data and hands it to ImportSupport. Plain text is
 * imported as delimited values, and a single file accepted by the Excel filter is imported as a
 * workbook. Any failure is shown to the user as an error message, and importData then returns
 * false.
 */
package com.talnoro.records.ui;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.datasource.excel.ExcelDataSourceDefinition;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.TransferHandler;

public class RecordsTransferHandler extends TransferHandler {
	private final JTable m_jtRecords;
	private final RecordLayoutTableModel m_tableModel;
	private final JTextField m_nameField;

	public RecordsTransferHandler(JTable jtRecords, RecordLayoutTableModel tableModel, JTextField nameField) {
		m_jtRecords = jtRecords;
		m_tableModel = tableModel;
		m_nameField = nameField;
	}

	@Override
	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
		// Flavors are not checked here, so any transfer onto the table is offered to importData,
		// which decides.
		return comp == m_jtRecords;
	}

	@Override
	public boolean importData(JComponent comp, Transferable t) {
		boolean imported = false;
		if (comp == m_jtRecords) {
			ImportSupport support = new ImportSupport(m_jtRecords, m_tableModel, m_nameField);

			// Text is tried first, so a transfer offering both text and a file list is imported as
			// text.
			if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				try {
					final String transferData = (String) t.getTransferData(DataFlavor.stringFlavor);
					support.importPlainText(transferData);
					imported = true;
				} catch (Exception e) {
					support.showError(e.getMessage());
				}
			} else if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				try {
					@SuppressWarnings("unchecked")
					List<File> files = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);

					// Several files, or one file the filter rejects, return false with no error
					// shown.
					if (files.size() == 1 && ExcelDataSourceDefinition.FILE_FILTER.accept(files.get(0))) {
						support.importExcelFile(files.get(0));
						imported = true;
					}
				} catch (Exception e) {
					support.showError(e.getMessage());
				}
			} else {
				support.showError(GHMessages.RecordsTransferHandler_pasteInOnlyTabDelimitedValuesError);
			}
		}

		return imported;
	}
}
