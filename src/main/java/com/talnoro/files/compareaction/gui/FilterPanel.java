/*
 * Lets the user edit the column filters applied before a file compare, shown as a three-column
 * table of source, record field and filter action backed by an event list. The event list starts
 * as a copy of the properties' filters. The add and remove actions change both the list and the
 * properties together, while cell edits go straight to the filter objects through the table
 * format. Before a field cell is edited, the table points the shared field editor at the record
 * fields of the left or right source chosen in that row. Callers run applyChanges so that an open
 * cell edit is committed.
 */
package com.talnoro.files.compareaction.gui;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;
import ca.odell.glazedlists.swing.EventComboBoxModel;
import ca.odell.glazedlists.swing.EventTableModel;

import com.talnoro.fieldactions.FieldAction;
import com.talnoro.fieldactions.FieldActionUtils;
import com.talnoro.fieldactions.validate.equality.EqualityAction;
import com.talnoro.fieldactions.validate.equality.InequalityAction;
import com.talnoro.files.compareaction.CompareUtils;
import com.talnoro.files.compareaction.model.FileCompareColumnFilter;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.compareaction.model.LogicalRecordFieldReference;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.JTreeTable.cellEditors.FilterCellEditor;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.project.core.ProjectBaseDirectory;
import com.talnoro.records.RecordFieldReference;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.gui.components.TagAwareCellRenderer;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.GradientToolBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Panel which allows the user to configure the {@link FileCompareColumnFilter}s
 * to be applied prior to executing the file compare.
 *
 */
class FilterPanel extends JPanel {

	/**
	 * Only equality and inequality actions are offered by the value column's editor.
	 */
	private static final List<Class<? extends FieldAction>> SUPPORTED_VALIDATE_ACTIONS =
			FieldActionUtils.unmodifiableList(
					EqualityAction.class,
					InequalityAction.class);

	/**
	 * Holds the rows of the table model. It is filled once from the properties and then kept in
	 * step with them by AddFilter and RemoveFilter.
	 */
	private final EventList<FileCompareColumnFilter> m_filters;
	private final JTable m_table;
	private final FileCompareProperties m_properties;
	private final Project m_project;

	/**
	 * Creates a new panel
	 *
	 * @param properties
	 */
	public FilterPanel(final TagDataStore tds, final FileCompareProperties properties, final Project project) {
		m_properties = properties;
		m_project = project;
		m_filters = new BasicEventList<>();
		m_filters.addAll(m_properties.getFilters());
		m_table = X_createTable(tds);
		X_buildPanel();
	}

	/**
	 * Applies any pending changes to the {@link FileCompareProperties}.
	 */
	public void applyChanges() {
		// Stopping the active editor pushes its value through FilterTableFormat.setColumnValue
		// into the row's filter. Without this, a cell still being edited would not reach its
		// filter.
		if(m_table.isEditing()) {
			m_table.getCellEditor().stopCellEditing();
		}
	}

	@SuppressWarnings("serial")
	private JTable X_createTable(final TagDataStore tds) {
		final JTable table =  new JTable(new EventTableModel<>(m_filters, new FilterTableFormat())) {
			@Override
			public Component prepareEditor(final TableCellEditor editor, final int row, final int column) {
				// Column 1 uses the FieldEditor registered for RecordFieldReference, so its field
				// list is reloaded here from the source in column 0 of the same row. EXPECTED maps
				// to the left file source and ACTUAL to the right.
				if(column == 1) {
					// If this row's source is null, the switch throws a NullPointerException
					// before the editor opens.
					final FileSourceType sourceType = (FileSourceType) getValueAt(row, 0);
					switch (sourceType) {
					case EXPECTED:
						((FieldEditor) editor).setSourceId(m_properties.getLeftFileSource().getSourceRef().getResourceID());
						break;
					case ACTUAL:
						((FieldEditor) editor).setSourceId(m_properties.getRightFileSource().getSourceRef().getResourceID());
						break;
					default:
						throw new IllegalArgumentException(GHMessages.FilterPanel_unknownFileSourceType + sourceType);
					}
				}
				return super.prepareEditor(editor, row, column);
			}
		};

		table.setDefaultEditor(FileSourceType.class, new SourceEditor());
		table.setDefaultRenderer(FileSourceType.class, new FileSourceTypeRenderer(m_properties));

		// A single FieldEditor serves every row. It is built with no source id and refilled by
		// prepareEditor before each edit.
		table.setDefaultEditor(RecordFieldReference.class, new FieldEditor(null));

		// Column 2 has its renderer and editor set on the column itself, so the filter action is
		// shown and edited through tag-aware cells.
		table.getColumnModel().getColumn(2).setCellRenderer(new TagAwareCellRenderer(tds));
		final FilterCellEditor cellEditor = new FilterCellEditor(tds, SUPPORTED_VALIDATE_ACTIONS, new ProjectBaseDirectory(m_project));
		table.getColumnModel().getColumn(2).setCellEditor(cellEditor);
		// Sizes the scroll viewport to the table's preferred size at creation, which depends on
		// how many filters were loaded.
		table.setPreferredScrollableViewportSize(table.getPreferredSize());

		table.getTableHeader().setReorderingAllowed(false);
		table.setRowHeight(25);
		return table;
	}

	private void X_buildPanel() {
		setLayout(new BorderLayout());
		add(X_createToolbar(), BorderLayout.NORTH);
		add(new JScrollPane(m_table));
	}

	private GradientToolBar X_createToolbar() {
		// The command bar's second slot gets no action, so only add and remove are wired up.
		return new StandardTableCommandBar(
				new AddFilter(), null, new RemoveFilter());
	}

	private class RemoveFilter extends AbstractAction {
		public RemoveFilter() {
			super(
					GHMessages.FilterPanel_remove,
					GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/delete.png")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public void actionPerformed(final ActionEvent arg0) {
			// Ending the edit first keeps a pending value from being written to a row that is
			// about to be removed or shifted.
			if(m_table.isEditing()) {
				m_table.getCellEditor().stopCellEditing();
			}
			final int[] selectedRows = m_table.getSelectedRows();
			// Rows are removed from the highest selected index downward so that the lower indices
			// stay valid. With rows 1 and 3 selected, row 3 goes first and then row 1, whereas
			// going upward would leave index 3 pointing at what was row 4.
			for(int i = selectedRows.length - 1; i >= 0; i--) {
				final FileCompareColumnFilter removed = m_filters.remove(selectedRows[i]);
				m_properties.removeFilter(removed);
			}
		}
	}

	private class AddFilter extends AbstractAction {
		public AddFilter() {
			super(
					GHMessages.FilterPanel_add,
					GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/add.png")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public void actionPerformed(final ActionEvent arg0) {
			// The new filter is appended both to the table list and to the properties, so it
			// appears as the last row.
			final FileCompareColumnFilter filter = new FileCompareColumnFilter();
			m_filters.add(filter);
			m_properties.addFilter(filter);
		}
	}

	@SuppressWarnings("serial")
	private class SourceEditor extends DefaultCellEditor implements PropertyChangeListener {

		public SourceEditor() {
			// The combo box lists every FileSourceType and shows each one by its configured source
			// name rather than its constant name.
			super(new JComboBox(FileSourceType.values()));
			final JComboBox comboBox = (JComboBox) getComponent();
			comboBox.setRenderer(new FileSourceTypeRenderer(m_properties));
		}

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
		}
	}

	@SuppressWarnings("serial")
	private class FieldEditor extends DefaultCellEditor {

		private final EventList<LogicalRecordFieldReference> m_fields;

		public FieldEditor(final String sourceId) {
			super(new JComboBox());
			m_fields = new BasicEventList<>();
			// This list backs the combo model, so clearing and refilling it in setSourceId changes
			// the choices shown.
			m_fields.addAll(CompareUtils.getPhysicalRecordFields(sourceId, m_project));
			((JComboBox) getComponent()).setModel(new EventComboBoxModel<>(m_fields));
		}

		public void setSourceId(final String sourceId) {
			m_fields.clear();
			m_fields.addAll(CompareUtils.getPhysicalRecordFields(sourceId, m_project));
		}
	}

	private class FilterTableFormat implements AdvancedTableFormat<FileCompareColumnFilter>, WritableTableFormat<FileCompareColumnFilter> {

		@Override
		public int getColumnCount() {
			// Column 0 is the source, 1 the record field and 2 the filter action. Every switch
			// below follows this order and throws IllegalArgumentException for any other index.
			return 3;
		}

		@Override
		public String getColumnName(final int column) {
			switch (column) {
			case 0:
				return GHMessages.FilterPanel_source;
			case 1:
				return GHMessages.FilterPanel_column;
			case 2:
				return GHMessages.FilterPanel_value;
			default:
				throw new IllegalArgumentException(GHMessages.FilterPanel_invalidColumnIndexException1 + column);
			}
		}

		@Override
		public Object getColumnValue(final FileCompareColumnFilter filter, final int column) {
			switch (column) {
			case 0:
				return filter.getSource();
			case 1:
				return filter.getColumn();
			case 2:
				return filter.getAction();
			default:
				throw new IllegalArgumentException(GHMessages.FilterPanel_invalidColumnIndexException2 + filter);
			}
		}

		@Override
		public boolean isEditable(final FileCompareColumnFilter filter, final int column) {
			// Every cell of every row can be edited.
			return true;
		}

		@Override
		public FileCompareColumnFilter setColumnValue(final FileCompareColumnFilter filter, final Object value, final int column) {
			switch (column) {
			case 0:
				// The sources are compared by reference. When the source changes, the chosen field
				// is cleared because it belongs to the other source's record: switching a row from
				// EXPECTED to ACTUAL leaves its column null, while picking the same source keeps
				// it.
				if(filter.getSource() != value) {
					filter.setColumn(null);
				}
				filter.setSource((FileSourceType) value);
				return filter;
			case 1:
				filter.setColumn((LogicalRecordFieldReference) value);
				return filter;
			case 2:
				filter.setAction((FieldAction) value);
				return filter;
			default:
				throw new IllegalArgumentException(GHMessages.FilterPanel_invalidColumnIndexException3 + filter);
			}
		}

		@Override
		public Class<?> getColumnClass(final int column) {
			switch (column) {
			case 0:
				return FileSourceType.class;
			case 1:
				// Column 1 reports RecordFieldReference so the table picks the FieldEditor
				// registered for that class. The editor's values are LogicalRecordFieldReference,
				// as the cast in setColumnValue expects.
				return RecordFieldReference.class;
			case 2:
				return FieldAction.class;
			default:
				throw new IllegalArgumentException(GHMessages.FilterPanel_invalidColumnIndexException4 + column);
			}
		}

		@Override
		public Comparator<?> getColumnComparator(final int column) {
			return null;
		}
	}
}
