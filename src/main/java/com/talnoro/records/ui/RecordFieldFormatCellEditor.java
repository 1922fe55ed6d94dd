/*
 * Edits a record field's formatting model through a dialog launched from a labelled button in the
 * table cell. getTableCellEditorComponent stores the cell's model and shows its pattern summary,
 * launch loads that model into the editor and shows the dialog, onOk copies the edited value back,
 * and getCellEditorValue hands the stored model to the table. The model field is the state shared
 * along this whole path.
 */
package com.talnoro.records.ui;

import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.fieldactions.value.formatting.FormattingModelEditor;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.UserProfile;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.project.core.ProjectBaseDirectory;
import com.talnoro.swing.AbstractLabelledButtonCellEditor;
import com.talnoro.tags.TagDataStore;
import com.talnoro.utils.genericGUI.GHGenericDialog;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;

class RecordFieldFormatCellEditor extends AbstractLabelledButtonCellEditor implements GHGenericDialog.OkListener {

    private FormattingModelEditor modelEditor;

    private GHGenericDialog dialog;

    private FormattingModel model;

    private final ProjectBaseDirectory projectDir;

    private final TagDataStore tagDataStore;

    public static RecordFieldFormatCellEditor instanceFor(final Project project, final TagDataStore tagDataStore){
        return new RecordFieldFormatCellEditor(project, tagDataStore);
    }

    private RecordFieldFormatCellEditor(final Project project, final TagDataStore tagDataStore) {
        this.projectDir = new ProjectBaseDirectory(project);
        this.tagDataStore = tagDataStore;
    }

    @Override
    public boolean onOk(GHGenericDialog dialog, List<String> errors) {
        // Only OK replaces the model; closing the dialog any other way leaves the model the cell
        // started with, so the table gets its original value back.
        this.model = this.modelEditor.getValue();
        return true;
    }

    @Override
    protected void launch(Component parent) {
        // The dialog and its editor are built on the first launch only and reused for later cells,
        // so the parent window is fixed by that first launch.
        if (this.dialog == null) {
            this.modelEditor = FormattingModelEditor.createWithoutEnableButton(UserProfile.getInstance(), this.projectDir, this.tagDataStore);
            final JComponent editorComponent = this.modelEditor.getComponent();
            // Wraps the editor's own border inside a 5-pixel empty margin.
            editorComponent.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                                                                         editorComponent.getBorder()));

            Window frame = GeneralGUIUtils.getWindowForParent(parent);
            this.dialog = new GHGenericDialog(frame, GHMessages.RecordFieldFormatCellEditor_formatForValues, 0, true);

            this.dialog.getContentPane().add(editorComponent);
            this.dialog.setSize(600, 600);
            this.dialog.addOkListener(this);
        }

        // The current cell's model is loaded on every launch, because the reused editor still
        // holds the previous cell's value.
        this.modelEditor.setValue(this.model);
        GeneralGUIUtils.centreOnScreen(this.dialog);
        this.dialog.setVisible(true);
        // Editing stops after the dialog call returns, so the table then reads the model through
        // getCellEditorValue.
        fireEditingStopped();
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, int row, int column) {

        // Cells without a FormattingModel get a string default that is switched off, so the label
        // still has a summary to show.
        if(value instanceof FormattingModel){
            this.model = (FormattingModel)value;
        } else {
            this.model = FormattingModel.createStringDefault();
            this.model.setEnabled(false);
        }

        return super.getTableCellEditorComponent(table, this.model.getFormatPatternSummary(), isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return this.model;
    }
}
