package com.talnoro.records.ui;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordField;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;
import com.talnoro.tags.TagDataStore;
import com.talnoro.type.Type;
import com.talnoro.utils.genericGUI.KeyUtils;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * JTable bound to a RecordLayoutTableModel. setModel rejects any other model, which keeps the cast
 * in getModel valid.
 */
final class RecordsTable extends JTable {
	/**
	 * Restricts the content-type choices offered when editing. It starts as STRING.
	 */
	private RecordLayoutDataType dataType = RecordLayoutDataType.STRING;

	public RecordsTable(RecordLayoutTableModel dm, TagDataStore store, Project project) {
		// The JTable constructor calls setModel, so the model type check also applies here.
		super(dm);
		setRowSelectionAllowed(true);
		buildRenderersAndEditors(store, project);
		addKeyBindings();
	}

	/**
	 * Stops any edit in progress, cancelling it if the edited value cannot be committed.
	 */
	public void cancelEditingCell() {
		if (isEditing() && !getCellEditor().stopCellEditing()) {
			getCellEditor().cancelCellEditing();
		}
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// Model column 0 keeps its normal renderer on grouping rows. Every other column gets a new
		// GroupingRowRenderer on each call.
		if (convertColumnIndexToModel(column) != 0 && getModel().isGroupingRow(row)) {
			return new GroupingRowRenderer();
		}

		return super.getCellRenderer(row, column);
	}

	@Override
	public RecordLayoutTableModel getModel() {
		return (RecordLayoutTableModel) super.getModel();
	}

	@Override
	public void setModel(TableModel dataModel) {
		if (!(dataModel instanceof RecordLayoutTableModel)) {
			throw new IllegalArgumentException(GHMessages.RecordsTable_tablemodelMustBeOfType);
		}
		super.setModel(dataModel);
	}

	private void addKeyBindings() {
		// add a paste action to the table
		getActionMap().put(TransferHandler.getPasteAction().getValue(Action.NAME), TransferHandler.getPasteAction());
		// control v for paste
		InputMap imap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Ctrl-V is bound while the table or any component inside it has focus, such as an active
		// cell editor.
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyUtils.getPortableControlMask()), TransferHandler.getPasteAction().getValue(Action.NAME));
	}

	private void buildRenderersAndEditors(TagDataStore store, Project project) {
		for (RecordLayoutColumns column: getModel().getColumns()) {
			column.buildColumn(this, store, project);
		}
	}
	
	/**
	 * Set the data type for the recordsTable, and check that all fields within the table have a valid type.
	 * @param dataType - The new data type for the RecordsTable.
	 * @throws IncompatibleFieldsForTypeException if any fields within the table do not have a valid type for the given dataType.
	 * 	see {@link #getIncompatibleFields(RecordLayoutDataType)} for obtaining all incompatible fields for a given dataType.
	 */
	public void setDataType(RecordLayoutDataType dataType) throws IncompatibleFieldsForTypeException {
		// The data type changes only when every field supports it. Otherwise it stays as it was,
		// and the exception carries the fields that failed.
		final Set<RecordField> incompatibleFields = getIncompatibleFields(dataType);
		if(incompatibleFields.isEmpty()){
			this.dataType = dataType;
			getParent().repaint();
		}else{
			throw new IncompatibleFieldsForTypeException(dataType, incompatibleFields);
		}
	}

	/**
	 * Given a {@link RecordLayoutDataType} evaluate the current record against that particular data type, returning
	 * any fields which are incompatible with the given dataType.
	 * @param dataType - the {@link RecordLayoutDataType} to test the fields against. Must not be null.
	 * @return a set of {@link RecordField}s containing only those fields which are incompatible with the given dataType.
	 * 	will return an empty set if all fields are compatible. Will never be null.
	 */
	public Set<RecordField> getIncompatibleFields(RecordLayoutDataType dataType){
		if(dataType == null)
			throw new IllegalArgumentException("@dataType must be non null.");

		// Fields that are equal collapse into one entry, and the order is not kept.
		final Set<RecordField> ret = new HashSet<>();
		for(RecordField field : getModel().getRecordFields()){
			final Type fieldType = field.getTypeInstance();
			if(!dataType.supportsType(fieldType)){
				ret.add(field);
			}
		}
		return ret;
	}

	@Override
	public Component prepareEditor(TableCellEditor editor, int row, int column) {
		// Restrict the content type choices to those supported by the current data type.
		if (column == getColumnModel().getColumnIndex(RecordLayoutColumns.CONTENT_TYPE.getLabel())) {
			// The content-type editor must be a DefaultCellEditor wrapping a JComboBox.
			JComboBox comboBox = (JComboBox) ((DefaultCellEditor) editor).getComponent();
			Type type = (Type) getModel().getValueAt(row, convertColumnIndexToModel(column));
			// The choices are rebuilt on every edit so they follow the current data type, and then
			// the stored type is selected.
			comboBox.setModel(new DefaultComboBoxModel<>(dataType.getSupportedTypes().toArray()));
			comboBox.setSelectedItem(type);
		}
		return super.prepareEditor(editor, row, column);
	}

	public RecordLayoutDataType getDataType(){
		return dataType;
	}
}
