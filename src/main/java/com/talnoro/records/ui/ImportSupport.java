/*
 * Turns imported data into record fields and appends them to a table model. Excel files and
 * tab-separated text are both read into a random-access data source, and each row becomes a
 * mandatory string field named by column 0. Column 1, when present and numeric, sets a custom
 * fixed length. After appending, the new rows are selected. Failures are shown in an error dialog
 * on the event thread instead of being thrown.
 */
package com.talnoro.records.ui;

import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.datasource.DataSourceProperties;
import com.talnoro.ghTester.datasource.RandomAccessDataSource;
import com.talnoro.ghTester.datasource.excel.ExcelDataSource;
import com.talnoro.ghTester.datasource.excel.ExcelTestDataSetParameter;
import com.talnoro.ghTester.datasource.file.SimpleDataSourceParser;
import com.talnoro.ghTester.datasource.util.DataColumnFactory;
import com.talnoro.ghTester.datasource.util.InMemoryDataSource;
import com.talnoro.records.RecordField;
import com.talnoro.type.NativeTypes;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.eclipse.core.runtime.NullProgressMonitor;

public class ImportSupport
{
    private final JTable m_jtRecords;
    private final RecordLayoutTableModel m_tableModel;
    private final JTextField m_nameField;

    public ImportSupport(JTable jtRecords, RecordLayoutTableModel tableModel, JTextField nameField) 
    {
        m_jtRecords = jtRecords;
        m_tableModel = tableModel;
        m_nameField = nameField;
    }

    public void importNewName(String name )
    {
    	m_nameField.setText(name);
    }
	public void importSingleRecordField(RecordField recordField)
	{
		// The single field is appended and becomes the only selected row.
		moveSelectionToEnd(Collections.singletonList(recordField));
	}

	public void importExcelFile(File importFile)
	{
		try (FileInputStream in = new FileInputStream(importFile))
		{
			ExcelTestDataSetParameter dsp = new ExcelTestDataSetParameter(0, 0, null);
			ExcelDataSource excel = new ExcelDataSource(in, dsp, new DataSourceProperties());

			// The stream is closed by try-with-resources only after the data source is built and
			// its rows are converted.
			editTestDataSetAndApply(excel);
		}
		catch(Exception e)
		{
			showError(e.getMessage());
		}
		
	}

	public void importPlainText(String transferData)
	{
		try
		{
			// The text is encoded with the platform default charset, and the reader decodes with
			// that same default.
			InputStreamReader reader = new InputStreamReader( new ByteArrayInputStream(transferData.getBytes()));
			
			InMemoryDataSource tds = new InMemoryDataSource(new DataColumnFactory(), new DataSourceProperties());
			// Columns are split on tab characters.
			SimpleDataSourceParser src = new SimpleDataSourceParser("\t", null, 0, true); //$NON-NLS-1$
			src.parse(reader, -1 , tds, new NullProgressMonitor());

			editTestDataSetAndApply(tds);
		}
		catch(Exception e)
		{
			showError(e.getMessage());
		}
	}

    private void editTestDataSetAndApply(RandomAccessDataSource src )
    {
		List<RecordField> fields = convertDataSourceToFields(src);
		moveSelectionToEnd(fields);
    }

	public void showError(final String error)
	{
		// invokeLater shows the dialog on the event dispatch thread whatever thread calls this,
		// and this method returns before the dialog appears.
		SwingUtilities.invokeLater(new Runnable() { @Override
		public void run()
		{
			JOptionPane.showMessageDialog(m_jtRecords, error, GHMessages.ImportSupport_cannotPasteClipboardContents, JOptionPane.ERROR_MESSAGE);
		}});
	}

	
	
	private List<RecordField> convertDataSourceToFields( RandomAccessDataSource tds )
	{
		List<RecordField> list = new ArrayList<RecordField>();
		
		
		int size = tds.getSize();
		for (int i=0; i<size; i++)
		{
			// The cast requires string cells; a ClassCastException here is caught by the importing
			// method and shown as an error dialog.
			String name = (String) tds.getValueAt(i, 0);
			FormattingModel format = FormattingModel.createStringDefault();
			
			if ( tds.getColumnCount() > 1 ){
			  String length = (String) tds.getValueAt(i, 1);
			  // A numeric length such as "12" turns on custom length 12; a non-numeric value such
			  // as "abc" is ignored, and the field keeps the default string format.
			  try {
			    int parseInt = Integer.parseInt( length );
			    format.getAlignmentProperties().setCustomLength(true);
			    format.getAlignmentProperties().setCustomLength(parseInt);
			  }
			  catch (Exception e)
			  {
			    // continue
			  }
			}
			
			// Every imported field is mandatory, has an empty default value and is typed as a
			// string.
			list.add(new RecordField(name, RecordField.Inclusion.Mandatory, "", format, NativeTypes.STRING.getName())); //$NON-NLS-1$
		}
		
		return list;
	}
	
	private void moveSelectionToEnd( List<RecordField> fields )
	{
        // Read before appending, so it is the index of the first new row; with 3 rows and 2 new
        // fields, rows 3 to 4 are selected.
        int currentRowCount = m_jtRecords.getRowCount();
        for ( RecordField field : fields )
        {          
            m_tableModel.appendField(field);
        }
        m_jtRecords.clearSelection();
        // With no fields, the selection is only cleared, since the interval would run from n to
        // n-1.
        if (!fields.isEmpty()) {
            m_jtRecords.setRowSelectionInterval(currentRowCount, currentRowCount + fields.size() - 1);
        }
	}
	

}
