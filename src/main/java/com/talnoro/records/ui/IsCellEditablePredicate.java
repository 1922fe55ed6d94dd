/*
 * Tests whether a given row's cell in one fixed model column of a records table is editable, for
 * use as a Guava predicate.
 */
package com.talnoro.records.ui;

import com.google.common.base.Predicate;

class IsCellEditablePredicate implements Predicate<Integer> {

    private final RecordsTable table;
    private final int columnModelIndex;

    public IsCellEditablePredicate(RecordsTable table, int columnModelIndex) {
        this.table = table;
        this.columnModelIndex = columnModelIndex;
    }
    
    @Override
    public boolean apply( Integer row ) {
        // The model column is converted to a view index on every call, so the check follows the
        // column if it is moved.
        int viewColumn = table.convertColumnIndexToView( columnModelIndex );
        return table.isCellEditable( row, viewColumn );
    }
    
}
