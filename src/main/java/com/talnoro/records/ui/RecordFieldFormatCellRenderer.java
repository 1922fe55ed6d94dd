/*
 * Renders the format column as a label plus a button; the button is enabled only for rows whose
 * field type BYTES does not support, and the label comes from this class's own disablable
 * rendering, which shortens the format summary.
 */
package com.talnoro.records.ui;

import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.swing.AbstractLabelledButtonTableCellRenderer;
import com.talnoro.swing.DisablableTableCellRenderer;

import java.awt.Component;

import javax.swing.JTable;

class RecordFieldFormatCellRenderer extends DisablableTableCellRenderer {

    /**
     * The label is drawn by the outer class's superclass renderer, so it keeps this class's
     * disablable rendering and enabled-text handling.
     */
    private final AbstractLabelledButtonTableCellRenderer buttonCellRenderer = new AbstractLabelledButtonTableCellRenderer() {

        @Override
        protected Component getLabelComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return RecordFieldFormatCellRenderer.super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    };

    public RecordFieldFormatCellRenderer(final RecordsTable table) {
        super(new NonBytesPredicate(table));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        this.buttonCellRenderer.setButtonEnabled(isEnabled(row));
        Component component = this.buttonCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // This renderer's colours, as left by the label rendering, are copied onto the combined
        // component so the button cell matches the row's colouring.
        component.setBackground(getBackground());
        component.setForeground(getForeground());

        return component;
    }

    @Override
    protected String getEnabledText(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        FormattingModel model;
        // Non-model values fall back to a disabled string default, the same fallback the editor
        // uses.
        if (value instanceof FormattingModel) {
            model = (FormattingModel)value;
        } else {
            model = FormattingModel.createStringDefault();
            model.setEnabled(false);
        }

        String formatPatternSummary = model.getFormatPatternSummary();

        if (formatPatternSummary == null) {
            return "";
        }

        // Keeps only the text after the last dot; for example "a.b.Pattern" becomes "Pattern", a
        // summary with no dot is shown whole, and a trailing dot leaves an empty string.
        final int lastIndexOf = formatPatternSummary.lastIndexOf('.');
        if (lastIndexOf != -1) {
            formatPatternSummary = formatPatternSummary.substring(lastIndexOf + 1);
        }
        return formatPatternSummary;
    }
}
