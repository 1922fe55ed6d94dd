/*
 * Turns each ExcelImportActionType into a fresh action object, and every action works on the
 * ExcelWalkerContext passed to execute. START and STOP switch the context's running-actions flag,
 * and the column actions record the current column and translator in the context's bindings.
 * GROUPING adds a grouping field to the builder, and RUN_COLUMN_MAPPINGS later reads those
 * bindings to build a field from the current row. Only SCHEMA_NAME is given the project, so
 * callers that never create that action may pass null.
 */
package com.talnoro.records.fixedwidth.wizard.action;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordField;
import com.talnoro.records.fixedwidth.wizard.ExcelWalkerContext;
import com.talnoro.records.fixedwidth.wizard.translator.FormatTranslator;
import com.talnoro.records.fixedwidth.wizard.translator.StringTranslator;

import java.text.MessageFormat;

public class ExcelImportWizardActionFactory {

    /**
     * Each constant carries its display text from GHMessages, and getDisplayName returns it
     * unchanged.
     */
    public static enum ExcelImportActionType {
        START(GHMessages.ExcelImportWizardActionFactory_startRunningActions),
        STOP(GHMessages.ExcelImportWizardActionFactory_stopRunningActions),
        IGNORE(GHMessages.ExcelImportWizardActionFactory_ignore),
        SCHEMA_NAME(GHMessages.ExcelImportWizardActionFactory_storeAsNewSchemaName),
        GROUPING(GHMessages.ExcelImportWizardActionFactory_storeAsNewRecordGrouping),
        NAME_COLUMN(GHMessages.ExcelImportWizardActionFactory_nameColumn),
        DEFAULT_VALUE_COLUMN(GHMessages.ExcelImportWizardActionFactory_defaulColumn),
        INCLUSION_COLUMN(GHMessages.ExcelImportWizardActionFactory_inclusionColumn),
        TYPE_COLUMN(GHMessages.ExcelImportWizardActionFactory_typeColumn),
        LENGTH_COLUMN(GHMessages.ExcelImportWizardActionFactory_lengthColumn),
        ALIGNMENT_COLUMN(GHMessages.ExcelImportWizardActionFactory_alignmentColumn),
        LEFT_PADDING(GHMessages.ExcelImportWizardActionFactory_paddingLeftColumn),
        RIGHT_PADDING(GHMessages.ExcelImportWizardActionFactory_paddingRightColumn),
        FORMAT_COLUMN(GHMessages.ExcelImportWizardActionFactory_formatColumn),
        RUN_COLUMN_MAPPINGS(GHMessages.ExcelImportWizardActionFactory_runColumnMappingRules),
        ;

        private final String m_displayName;

        private ExcelImportActionType(String displayName) {
            m_displayName = displayName;
        }

        public String getDisplayName() {
            return m_displayName;
        }
    }

    /**
     * Returns a new instance on every call. Every constant has a case, so the default throws only
     * for a constant added without one; a null actionType fails in the switch with a
     * NullPointerException.
     */
    public static ExcelImportWizardAction createAction(ExcelImportActionType actionType, Project project) {
        switch (actionType) {
            case START:
                return new StartRunningActionsAction();
            case STOP:
                return new StopRunningActionsActions();
            case IGNORE:
                return new Ignore();
            case SCHEMA_NAME:
                return new SchemaNameAction(project);
            case GROUPING:
                return new GroupingsAction();
            case NAME_COLUMN:
                return new SetRecordNameColumnAction();
            case DEFAULT_VALUE_COLUMN:
                return new SetDefaultValueColumnAction();
            case INCLUSION_COLUMN:
                return new SetInclusionColumnAction();
            case TYPE_COLUMN:
                return new SetTypeColumnAction();
            case LENGTH_COLUMN:
                return new SetLengthColumnAction();
            case ALIGNMENT_COLUMN:
                return new SetAlignmentColumnAction();
            case LEFT_PADDING:
                return new SetLeftPaddingColumnAction();
            case RIGHT_PADDING:
                return new SetRightPaddingColumnAction();
            case FORMAT_COLUMN:
                return new SetFormatColumnAction();
            case RUN_COLUMN_MAPPINGS:
                return new RunColumnValueMappingsAction();
            default:
                throw new IllegalArgumentException(MessageFormat.format(GHMessages.ExcelImportWizardActionFactory_noAssociatedActionImplement, actionType.name()));
        }
    }

    /**
     * Turns the running-actions flag off; the cell value is not used.
     */
    private static class StopRunningActionsActions implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            context.setRunningActions(false);
        }
    }

    /**
     * This is the counterpart of StopRunningActionsActions, and it also ignores the cell value.
     * The preview updater executes both actions, so the flag changes during a preview too.
     */
    private static class StartRunningActionsAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            context.setRunningActions(true);
        }
    }

    /**
     * Records the current column as the one holding each field's type name, and stores the context
     * translator with it. The cast requires that translator to be a StringTranslator; otherwise
     * execute throws ClassCastException. The other column actions below follow the same pattern
     * for their own attribute.
     */
    private static class SetTypeColumnAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            context.getBindings().setType(context.getCurrentColumn(), (StringTranslator) context.getTranslator());
        }
    }

    private static class SetRightPaddingColumnAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            // RunColumnValueMappingsAction later uses the translated text of this column as the
            // field's right padding.
            context.getBindings().setRightPadding(context.getCurrentColumn(), (StringTranslator) context.getTranslator());
        }
    }

    private static class SetRecordNameColumnAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            // Binds the column whose value becomes the field name.
            context.getBindings().setName(context.getCurrentColumn(), (StringTranslator) context.getTranslator());
        }
    }

    private static class SetLengthColumnAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            // The length column's value is parsed as a number later, so the text "12.0" gives a
            // length of 12.
            context.getBindings().setLength(context.getCurrentColumn(), (StringTranslator) context.getTranslator());
        }
    }

    private static class SetLeftPaddingColumnAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            context.getBindings().setLeftPadding(context.getCurrentColumn(), (StringTranslator) context.getTranslator());
        }
    }

    private static class SetInclusionColumnAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            // The inclusion text must name a RecordField.Inclusion constant exactly; otherwise the
            // field becomes Mandatory.
            context.getBindings().setInclusion(context.getCurrentColumn(), (StringTranslator) context.getTranslator());
        }
    }

    private static class SetFormatColumnAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            // Unlike the other bindings, the format column needs a FormatTranslator, because its
            // value is turned into a FormattingModel rather than a string.
            context.getBindings().setFormat(context.getCurrentColumn(), (FormatTranslator) context.getTranslator());
        }

    }

    private static class SetDefaultValueColumnAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            // Binds the column whose cell supplies the field's default value.
            context.getBindings().setDefault(context.getCurrentColumn(), (StringTranslator) context.getTranslator());
        }

    }

    private static class SetAlignmentColumnAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            // The alignment text must name a Justification constant; any other text leaves the
            // format's justification as it was.
            context.getBindings().setAlignment(context.getCurrentColumn(), (StringTranslator) context.getTranslator());
        }

    }

    /**
     * execute does nothing, so a matching cell changes neither the context nor the builder.
     */
    private static class Ignore implements ExcelImportWizardAction{

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            // no action
        }
    }

    private static class GroupingsAction implements ExcelImportWizardAction {

        @Override
        public void execute(String cellValue, ExcelWalkerContext context) {
            String value = cellValue;
            // The cell text is used as is when the translator declines it. Example: if the
            // translator accepts "HDR" and returns "Header", the grouping field is named "Header".
            // The cast assumes translate returns a String.
            if (context.getTranslator().willTranslate(value)) {
                value = (String) context.getTranslator().translate(value);
            }

            context.getBuilder().addField(RecordField.createGroupingRecordField(value, true));
        }
    }
}
