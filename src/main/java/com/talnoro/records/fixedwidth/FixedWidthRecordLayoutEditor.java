/*
 * Declares a Swing panel holding a record layout table model and a table component.
 */
package com.talnoro.records.fixedwidth;

import com.talnoro.records.ui.RecordLayoutTableModel;

import javax.swing.JPanel;
import javax.swing.JTable;

public class FixedWidthRecordLayoutEditor extends JPanel  {

	private RecordLayoutTableModel m_tableModel;

	private JTable			m_jtRecords;

}
