/*
 * Draws padding cells as enabled only when both the non-bytes check and the editability predicate
 * for the given padding column hold, and gives readable names to empty and whitespace-only
 * padding.
 */
package com.talnoro.records.ui;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.swing.DisablableTableCellRenderer;
import com.google.common.base.Predicates;

import javax.swing.JTable;

import org.apache.commons.lang.StringUtils;

final class PaddingColumnRenderer extends DisablableTableCellRenderer {

    public PaddingColumnRenderer(final RecordsTable table, final int paddingColumn) {
        super(Predicates.and(new NonBytesPredicate(table), new IsCellEditablePredicate(table, paddingColumn)));
    }

    @Override
    protected final String getEnabledText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Emptiness is tested before blankness because isBlank is also true for null or "", which
        // must show the none message rather than the space message; for example "" gives none, "
        // " gives space, and "0" falls through to the default text.
        if (StringUtils.isEmpty((String) value)) {
            return GHMessages.RecordsTable_none;
        } else if (StringUtils.isBlank((String) value)) {
            return GHMessages.RecordsTable_space;
        } else {
            return super.getEnabledText(table, value, isSelected, hasFocus, row, column);
        }
    }
}
