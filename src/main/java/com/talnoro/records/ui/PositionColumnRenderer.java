package com.talnoro.records.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the position the table model sums for the row, aligned right.
 */
final class PositionColumnRenderer extends DefaultTableCellRenderer {

    PositionColumnRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
