/*
 * Presents a list of record fields as a Swing table, one row per field, with the visible columns
 * and their order set by the RecordLayoutColumns array given at construction. Cell reads and
 * writes go through each column's getValue and setValue, except the position column, which is
 * derived from the rows above. Edits fire table events sized to what the change can affect. The
 * package-level insert, remove and move methods edit the list in place and notify listeners.
 */
package com.talnoro.records.ui;

import com.talnoro.fieldactions.value.formatting.Justification;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordFieldReference;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;

import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class RecordLayoutTableModel extends AbstractTableModel {
    /**
     * Stored by reference, not copied, so edits through this model change the caller's list, and
     * getRecordFields returns that same list.
     */
    private final List<RecordField> recordFields;
    private final RecordLayoutColumns[] columns;

    public RecordLayoutTableModel(List<RecordField> recordFields) {
        this(recordFields,
                RecordLayoutColumns.values());
    }

    public RecordLayoutTableModel(List<RecordField> recordFields, RecordLayoutColumns[] columns) {
        this.recordFields = recordFields;
        this.columns = columns;
    }

    public List<RecordField> getRecordFields() {
        return this.recordFields;
    }

    /**
     * Fields are added in current row order, so moving rows changes the order in the built layout.
     */
    public void saveToBuilder(RecordLayout.Builder builder) {
        for (RecordField recordField : getRecordFields()) {
            builder.addField(recordField);
        }
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public int getRowCount() {
        return recordFields.size();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columns[columnIndex].getClazz();
    }

    @Override
    public String getColumnName(int column) {
        return columns[column].getLabel();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        final RecordLayoutColumns column = columns[columnIndex];
        if (column == RecordLayoutColumns.POSITION) {
            // A field's start offset is the sum of the custom lengths of all rows above it; with
            // lengths 5 and 3 in rows 0 and 1, row 2 reads 8 and row 0 reads 0.
            int position = 0;
            for (int i = 0; i < rowIndex; i++) {
                final RecordField recordField = recordFields.get(i);
                position += recordField.getFormat().getAlignmentProperties().getCustomLength();
            }

            return position;
        } else {
            final RecordField recordField = recordFields.get(rowIndex);
            return column.getValue(recordField);
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Indices past the end go to the base class, which ignores them, instead of reaching the
        // column and list lookups below.
        if (!(columnIndex < columns.length) || !(rowIndex < recordFields.size())) {
            super.setValueAt(aValue, rowIndex, columnIndex);
            return;
        }

        final RecordLayoutColumns column = columns[columnIndex];
        final RecordField recordField = recordFields.get(rowIndex);
        column.setValue(recordField, aValue);
        switch (column) {
            case NAME:
                fireTableCellUpdated(rowIndex, columnIndex);
                handleNameUpdate(recordField, rowIndex);
                break;
            // A length change shifts the derived position of every later row, so the rest of the
            // table is refreshed rather than one cell.
            case LENGTH:
                fireTableRowsUpdated(rowIndex, recordFields.size());
                break;
            // Alignment decides which padding cell is editable, so each padding cell is repainted
            // if this model shows that column.
            case VALUE_ALIGNMENT:
                List<RecordLayoutColumns> asList = Arrays.asList(this.columns);
                if (asList.contains(RecordLayoutColumns.PADDING_LEFT)) {
                    fireTableCellUpdated(rowIndex, asList.indexOf(RecordLayoutColumns.PADDING_LEFT));
                }
                if (asList.contains(RecordLayoutColumns.PADDING_RIGHT)) {
                    fireTableCellUpdated(rowIndex, asList.indexOf(RecordLayoutColumns.PADDING_RIGHT));
                }
                break;
            // The format holds the alignment properties whose custom length drives positions, so
            // later rows are refreshed as well.
            case FORMAT:
                fireTableRowsUpdated(rowIndex, recordFields.size());
                break;
            default:
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        RecordField recordField = this.recordFields.get(rowIndex);
        // Grouping rows allow only their name to be edited.
        if (recordField.isGroupingField()) {
            if (this.columns[columnIndex] == RecordLayoutColumns.NAME) {
                return true;
            }
            return false;
        }

        boolean isBytesDataType = RecordLayoutDataType.BYTES.supportsType(recordField.getTypeInstance());
        switch (this.columns[columnIndex]) {
            case POSITION:
                return false;
            case VALUE_ALIGNMENT:
            case FORMAT:
                return !isBytesDataType;
            // Padding on the side the value is justified toward is locked, so a left-justified
            // field can edit only its right padding; byte fields lock both paddings as well as
            // alignment and format.
            case PADDING_LEFT:
                if (isBytesDataType
                    || recordField.getFormat().getAlignmentProperties().getJustification() == Justification.LEFT) {
                    return false;
                }
                return true;
            case PADDING_RIGHT:
                if (isBytesDataType
                    || recordField.getFormat().getAlignmentProperties().getJustification() == Justification.RIGHT) {
                    return false;
                }
                return true;
            default:
                return true;
        }
    }

    void appendField(RecordField recordField) {
        insertField(recordField, this.recordFields.size());
    }

    void insertField(RecordField recordField, int insertionRow) {
        this.recordFields.add(insertionRow, recordField);
        fireTableRowsInserted(insertionRow, insertionRow);
    }

    void removeFieldAtIndex(int index) {
        this.recordFields.remove(index);
        fireTableRowsDeleted(index, index);
    }

    /**
     * Needs index of at least 1 or the list throws; only the two swapped rows are refreshed.
     */
    void moveFieldUp(int index) {
        RecordField moved = this.recordFields.remove(index);
        this.recordFields.add(index - 1, moved);
        fireTableRowsUpdated(index - 1, index);
    }

    /**
     * Needs index below size minus 1 or the list throws.
     */
    void moveFieldDown(int index) {
        RecordField moved = this.recordFields.remove(index);
        this.recordFields.add(index + 1, moved);
        fireTableRowsUpdated(index, index + 1);
    }

    boolean isGroupingRow(int row) {
        return recordFields.get(row).isGroupingField();
    }

    RecordLayoutColumns[] getColumns() {
        return columns;
    }

    /**
     * Searches only the rows above the renamed field, and in each row renames the first reference
     * in the list from makeCopyOfRepeatingFields that shares the field's id. That list is written
     * back through setValueAt on the REPEATING column, which fires that cell's update. The
     * write-back is skipped when the column is not shown.
     */
    private void handleNameUpdate(RecordField updatedField, int rowIndex) {
        for (int i = rowIndex - 1; i >= 0; i--) {
            RecordField recordField = recordFields.get(i);

            final List<RecordFieldReference> repeatingFields = recordField.makeCopyOfRepeatingFields();
            for (final RecordFieldReference ref : repeatingFields) {
                if (ref.getId().equals(updatedField.getId())) {
                    ref.setName(updatedField.getName());

                    List<RecordLayoutColumns> asList = Arrays.asList(this.columns);
                    if (asList.contains(RecordLayoutColumns.REPEATING)) {
                        setValueAt(repeatingFields, i, asList.indexOf(RecordLayoutColumns.REPEATING));
                    }
                    break;
                }
            }
        }
    }
}
