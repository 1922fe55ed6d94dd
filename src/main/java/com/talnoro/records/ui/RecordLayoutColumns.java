/*
 * Maps each column of the record layout table to one aspect of a RecordField: each constant
 * carries its header label and value class, reads and writes its value on a field, and installs
 * its own renderers or editors on an already built table. The label serves both as header text and
 * as the identifier that buildColumn passes to getColumnIndex, so the table's column identifiers
 * must equal these labels, or the lookup throws IllegalArgumentException. Every column except
 * POSITION reads and writes the field or its FormattingModel directly, and three of them edit the
 * FormattingModel's alignment properties.
 */
package com.talnoro.records.ui;

import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.fieldactions.value.formatting.Justification;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordFieldReference;
import com.talnoro.swing.DisablableTableCellRenderer;
import com.talnoro.tags.TagDataStore;
import com.talnoro.type.Type;
import com.talnoro.utils.genericGUI.JTextFieldLimit;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * An enumeration of all the columns that need to be displayed on the table
 * view.
 *
 */
public enum RecordLayoutColumns {
	NAME(GHMessages.RecordLayoutTableModel_name, String.class){
		@Override
		public Object getValue(final RecordField field) {
			return field.getName();
		}

		@Override
		public void setValue(final RecordField field, final Object aValue) {
			// The cast assumes the editor hands back a String; the column's value class is String,
			// so the default text editor does.
			field.setName((String) aValue);
		}

		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {
			final TableColumnModel columnModel = table.getColumnModel();
			final int columnIndex = columnModel.getColumnIndex(NAME.getLabel());

			// Only the renderer is replaced; editing keeps the table's default editor for String
			// columns.
			columnModel.getColumn(columnIndex).setCellRenderer(new BoldNameCellRenderer());
		}
	},
	REPEATING(GHMessages.RecordLayoutTableModel_repeating, Object.class){
		@Override
		public Object getValue(final RecordField field) {
			return field.makeCopyOfRepeatingFields();
		}

		@Override
		public void setValue(final RecordField field, final Object aValue) {
			// The cast is unchecked, so a value that is not a List of RecordFieldReference only
			// fails later, when its elements are used; the custom editor installed below is what
			// supplies the list.
			final List<RecordFieldReference> repeatingFields = (List<RecordFieldReference>) aValue;
			// The edited list is handed back in one call, so the field receives the whole set of
			// references at once rather than one change per row.
			field.replaceAllRepeatingFields(repeatingFields);
		}

		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {
			final TableColumnModel columnModel = table.getColumnModel();
			final RecordFieldReferencesCellRenderer renderer = new RecordFieldReferencesCellRenderer();

			final int columnIndex = columnModel.getColumnIndex(REPEATING.getLabel());
			final TableColumn column = columnModel.getColumn(columnIndex);

			// Editor and renderer are separate instances, so rendering other rows does not disturb
			// a cell that is being edited.
			column.setCellEditor(new RecordFieldReferencesCellEditor());
			column.setCellRenderer(renderer);
		}
	},
	DEFAULT_VALUE(GHMessages.RecordLayoutTableModel_default, String.class){
		@Override
		public Object getValue(final RecordField field) {
			return field.getDefaultValue();
		}

		@Override
		public void setValue(final RecordField field, final Object aValue) {
			field.setDefaultValue((String) aValue);
		}

		// No custom renderer or editor is installed, so this column keeps whatever defaults the
		// table gives String columns.
		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {
		}
	},
	INCLUSION(GHMessages.RecordLayoutTableModel_inclusion, RecordField.Inclusion.class) {
		@Override
		public Object getValue(final RecordField field) {
			return field.getInclusion();
		}

		@Override
		public void setValue(final RecordField field, final Object aValue) {
			field.setInclusion((RecordField.Inclusion) aValue);
		}

		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {
			final TableColumnModel columnModel = table.getColumnModel();
			final int columnIndex = columnModel.getColumnIndex(RecordLayoutColumns.INCLUSION.getLabel());

			// The combo lists every Inclusion constant, so any value the editor returns is a valid
			// argument for setInclusion.
			final JComboBox incEditor = new JComboBox(RecordField.Inclusion.values());
			// The list renderer controls how entries look in the open drop-down, while the table
			// renderer set below controls the cell when not editing; both are needed for a
			// consistent display.
			incEditor.setRenderer(new InclusionListCellRenderer());

			columnModel.getColumn(columnIndex).setCellEditor(new DefaultCellEditor(incEditor));
			columnModel.getColumn(columnIndex).setCellRenderer(new InclusionTableCellRenderer());
		}
	},
	CONTENT_TYPE(GHMessages.RecordLayoutTableModel_type, Type.class){
		@Override
		public Object getValue(final RecordField field) {
			return field.getTypeInstance();
		}

		@Override
		public void setValue(final RecordField field, final Object aValue) {
			// Only the type's name is stored, while getValue returns a Type instance, so the
			// editor must return a Type; a null value here throws NullPointerException.
			field.setType(((Type) aValue).getName());
		}

		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {
			final TableColumnModel columnModel = table.getColumnModel();
			final int columnIndex = columnModel.getColumnIndex(RecordLayoutColumns.CONTENT_TYPE.getLabel());

			// The combo is built with no items; the editor therefore depends on its contents being
			// supplied elsewhere before a choice can be made.
			final DefaultCellEditor cellEditor = new DefaultCellEditor(new JComboBox());
			columnModel.getColumn(columnIndex).setCellEditor(cellEditor);
		}

	},
	LENGTH(GHMessages.RecordLayoutTableModel_length, Integer.class){
		@Override
		public Object getValue(final RecordField field) {
			return field.getFormat().getAlignmentProperties().getCustomLength();
		}

		@Override
		public void setValue(final RecordField field, Object aValue) {
			// A cleared cell arrives as null and is stored as length 0, rather than failing the
			// Integer cast below.
			if (aValue == null) {
				aValue = Integer.valueOf(0);
			}

			final FormattingModel format = field.getFormat();
			// The custom-length flag is switched on before the number is written, so any edit,
			// including a cleared cell stored as 0, leaves the field using a custom length.
			format.getAlignmentProperties().setCustomLength(true);
			// The boolean and int overloads of setCustomLength share one name; the int overload
			// receives the unboxed value, for example 12 for an Integer of 12.
			format.getAlignmentProperties().setCustomLength(((Integer) aValue).intValue());
		}

		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {
			final TableColumnModel columnModel = table.getColumnModel();
			final int columnIndex = columnModel.getColumnIndex(RecordLayoutColumns.LENGTH.getLabel());

			// Only the header is customised; cells use the default Integer rendering and editing.
			columnModel.getColumn(columnIndex).setHeaderRenderer(new LengthColumnHeaderRenderer());
		}
	},
	POSITION(GHMessages.RecordLayoutTableModel_position, Integer.class){
		@Override
		public Object getValue(final RecordField field) {
			// Position is not stored on the field; the model always reports null and the renderer
			// installed in buildColumn is what shows a value.
			return null;
		}

		@Override
		public void setValue(final RecordField field, final Object aValue) {
			//Do nothing
		}

		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {
			final TableColumnModel columnModel = table.getColumnModel();
			final int columnIndex = columnModel.getColumnIndex(RecordLayoutColumns.POSITION.getLabel());

			columnModel.getColumn(columnIndex).setCellRenderer(new PositionColumnRenderer());
		}
	},
	VALUE_ALIGNMENT(GHMessages.RecordLayoutTableModel_align, Justification.class){
		@Override
		public Object getValue(final RecordField field) {
			return field.getFormat().getAlignmentProperties().getJustification();
		}

		@Override
		public void setValue(final RecordField field, final Object aValue) {
			field.getFormat().getAlignmentProperties().setJustification((Justification) aValue);
		}

		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {
			final TableColumnModel columnModel = table.getColumnModel();
			final int columnIndex = columnModel.getColumnIndex(RecordLayoutColumns.VALUE_ALIGNMENT.getLabel());

			final JComboBox justEditor = new JComboBox(Justification.values());
			columnModel.getColumn(columnIndex).setCellEditor(new DefaultCellEditor(justEditor));
			// The renderer is wrapped with a NonBytesPredicate built from the table, so whether a
			// cell is drawn enabled is decided per row from table state rather than from the
			// justification value itself.
			columnModel.getColumn(columnIndex).setCellRenderer(new DisablableTableCellRenderer(new NonBytesPredicate(table)));
		}
	},
	PADDING_LEFT(GHMessages.RecordLayoutTableModel_paddingLeft, String.class){
		@Override
		public Object getValue(final RecordField field) {
			return field.getFormat().getAlignmentProperties().getLeftChar();
		}

		@Override
		public void setValue(final RecordField field, final Object aValue) {
			field.getFormat().getAlignmentProperties().setLeftChar((String) aValue);
		}

		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {
			final TableColumnModel columnModel = table.getColumnModel();
			final String label = RecordLayoutColumns.PADDING_LEFT.getLabel();
			final int col = columnModel.getColumnIndex(label);

			// The renderer is given the table and this column's index, so it can consult other
			// cells of the same row when drawing.
			columnModel.getColumn(col).setCellRenderer(new PaddingColumnRenderer(table, col));
			// Limits the editor to a single character, matching one padding character on the left.
			addLengthLimitedEditor(columnModel, label, 1);
		}
	},
	PADDING_RIGHT(GHMessages.RecordLayoutTableModel_paddingRight, String.class){
		@Override
		public Object getValue(final RecordField field) {
			return field.getFormat().getAlignmentProperties().getRightChar();
		}

		@Override
		public void setValue(final RecordField field, final Object aValue) {
			field.getFormat().getAlignmentProperties().setRightChar((String) aValue);
		}

		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {
			final TableColumnModel columnModel = table.getColumnModel();
			final String label = RecordLayoutColumns.PADDING_RIGHT.getLabel();
			final int col = columnModel.getColumnIndex(label);

			columnModel.getColumn(col).setCellRenderer(new PaddingColumnRenderer(table, col));
			// Same single-character limit as the left padding column.
			addLengthLimitedEditor(columnModel, label, 1);
		}
	},
	FORMAT(GHMessages.RecordLayoutTableModel_format, FormattingModel.class){
		@Override
		public Object getValue(final RecordField field) {
			return field.getFormat();
		}

		@Override
		public void setValue(final RecordField field, final Object aValue) {
			field.setFormat((FormattingModel) aValue);
		}

		@Override
		public void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project) {

			final TableColumnModel columnModel = table.getColumnModel();
			final int columnIndex = columnModel.getColumnIndex(RecordLayoutColumns.FORMAT.getLabel());

			final TableColumn column = columnModel.getColumn(columnIndex);

			// The editor is obtained from a factory given the project and tag data store, which is
			// why buildColumn receives those two arguments even though most columns ignore them.
			final RecordFieldFormatCellEditor cellEditor = RecordFieldFormatCellEditor.instanceFor(project, tds);
			final RecordFieldFormatCellRenderer cellRenderer = new RecordFieldFormatCellRenderer(table);

			column.setCellEditor(cellEditor);
			column.setCellRenderer(cellRenderer);

		}

	};

	/**
	 * Doubles as header text and as the column identifier looked up by every buildColumn.
	 */
	private final String label;
	/**
	 * The value class each column reports; getValue and setValue results must be compatible with
	 * it.
	 */
	private final Class<?> clazz;

	private RecordLayoutColumns(final String label, final Class<?> clazz) {
		this.label = label;
		this.clazz = clazz;
	}

	public String getLabel() {
		return this.label;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public abstract Object getValue(final RecordField field);

	public abstract void setValue(final RecordField field, final Object aValue);

	/**
	 * Called once the table's columns exist, since each implementation finds its column by label;
	 * an implementation may leave the column untouched.
	 */
	public abstract void buildColumn(final RecordsTable table, final TagDataStore tds, final Project project);

	/**
	 * Replaces a column's editor with a text field whose document rejects input beyond lengthLimit
	 * characters; with a limit of 1, typing a second character has no effect on the text.
	 */
	static void addLengthLimitedEditor(
			final TableColumnModel columnModel, final String columnLabel, final int lengthLimit) {
		// These checks run only when assertions are enabled; otherwise a null label fails at
		// getColumnIndex instead.
		assert columnModel != null;
		assert columnLabel != null;
		assert columnLabel.length() > 0;
		assert lengthLimit >= 0;

		final int columnIndex = columnModel.getColumnIndex(columnLabel);

		final JTextField text = new JTextField();
		// Setting the limiting document before wrapping the field ensures the cell editor only
		// ever edits through the limited document.
		text.setDocument(new JTextFieldLimit(lengthLimit));

		columnModel.getColumn(columnIndex).setCellEditor(new DefaultCellEditor(text));
	}
}
