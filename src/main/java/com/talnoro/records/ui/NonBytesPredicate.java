/*
 * Tests a row index against the table's RecordLayoutTableModel, returning true when the field in
 * that row has a type that the BYTES data type does not support.
 */
package com.talnoro.records.ui;

import com.talnoro.records.RecordField;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;
import com.google.common.base.Predicate;

class NonBytesPredicate implements Predicate<Integer> {

    private final RecordsTable table;


    public NonBytesPredicate(RecordsTable table) {
        this.table = table;
    }



    @Override
    public boolean apply(Integer row) {
        RecordField field = ((RecordLayoutTableModel)table.getModel()).getRecordFields().get(row);
        return !RecordLayoutDataType.BYTES.supportsType(field.getTypeInstance());
    }

}
