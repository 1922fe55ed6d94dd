/*
 * Edits a field's list of references to other fields through a dialog holding a
 * RecordFieldReferencesPanel. getTableCellEditorComponent records the row, the reference list and
 * the model's fields, and shows the names comma-joined; launch passes these to the panel and shows
 * the dialog; onOk reads the panel's list back; getCellEditorValue returns it.
 */
package com.talnoro.records.ui;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordFieldReference;
import com.talnoro.swing.AbstractLabelledButtonCellEditor;
import com.talnoro.utils.genericGUI.GHGenericDialog;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;

class RecordFieldReferencesCellEditor extends AbstractLabelledButtonCellEditor implements GHGenericDialog.OkListener {

    /**
     * One panel serves every edit and is refilled on each launch.
     */
    private final RecordFieldReferencesPanel refsPanel = new RecordFieldReferencesPanel();

    private GHGenericDialog dialog;

    private List<RecordFieldReference> references;

    /**
     * Row of the field being edited; the panel offers only the fields after it.
     */
    private int currentField;

    private List<RecordField> availableRecordFields;

    @Override
    public boolean onOk(GHGenericDialog dialog, List<String> errors) {
        // Only OK replaces the list; otherwise the list taken from the cell is returned unchanged.
        this.references = this.refsPanel.getReferences();
        return true;
    }

    @Override
    protected void launch(Component parent) {
        // The dialog is built on the first launch and reused afterwards.
        if (this.dialog == null) {
            Window frame = GeneralGUIUtils.getWindowForParent(parent);
            this.dialog = new GHGenericDialog(frame, GHMessages.RecordFieldReferencesCellEditor_repeatField, 0, true);

            this.dialog.getContentPane().add(this.refsPanel);
            this.dialog.setSize(300, 300);
            this.dialog.addOkListener(this);
        }

        this.refsPanel.setReferences(this.references, this.availableRecordFields, this.currentField);
        this.dialog.setVisible(true);
        fireEditingStopped();
    }

    @Override
    public Object getCellEditorValue() {
        return this.references;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.currentField = row;
        if (value instanceof List<?>) {
            this.references = (List<RecordFieldReference>) value;
        } else {
            this.references = new ArrayList<RecordFieldReference>();
        }

        // Fields come from a RecordLayoutTableModel; any other model gives an empty list, which
        // leaves nothing to add.
        if (table.getModel() instanceof RecordLayoutTableModel) {
            this.availableRecordFields = ((RecordLayoutTableModel) table.getModel()).getRecordFields();
        } else {
            this.availableRecordFields = new ArrayList<RecordField>();
        }

        Iterator<RecordFieldReference> iterator = this.references.iterator();
        StringBuilder text = new StringBuilder();
        while (iterator.hasNext()) {
            RecordFieldReference ref = iterator.next();
            text.append(ref.getName());
            // The separator goes only between names, so [A, B] shows as "A, B" and an empty list
            // as "".
            if (iterator.hasNext()) {
                text.append(", "); //$NON-NLS-1$
            }

        }
        return super.getTableCellEditorComponent(table, text.toString(), isSelected, row, column);
    }
}
