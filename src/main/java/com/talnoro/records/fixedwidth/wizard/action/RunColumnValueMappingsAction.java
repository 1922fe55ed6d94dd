/*
 * Builds one record field from the current spreadsheet row, using the column indices and
 * translators that the column actions stored in the context's bindings. Each bound cell is read as
 * text, passed through its column's own translator and then through the context's run translator.
 * The results are parsed into an inclusion, a formatting model and a type, each with a fallback,
 * and the new field is added to the context's builder.
 */
package com.talnoro.records.fixedwidth.wizard.action;

import com.talnoro.fieldactions.value.formatting.AlignmentProperties;
import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.fieldactions.value.formatting.Justification;
import com.talnoro.records.RecordField;
import com.talnoro.records.fixedwidth.wizard.ExcelColumnBindings;
import com.talnoro.records.fixedwidth.wizard.ExcelWalker;
import com.talnoro.records.fixedwidth.wizard.ExcelWalkerContext;
import com.talnoro.records.fixedwidth.wizard.translator.FormatTranslator;
import com.talnoro.records.fixedwidth.wizard.translator.StringTranslator;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.type.TypeManager;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

class RunColumnValueMappingsAction implements ExcelImportWizardAction {

    @Override
    public void execute(String cellValue, ExcelWalkerContext context) {
        ExcelColumnBindings bindings = context.getBindings();

        //the excel column index of each of these attributes
        int nameColIndex = bindings.getName();
        // An index of -1 means no column was bound to that attribute, and its value then reads as
        // null.
        int defaultValueColIndex = bindings.getDefault();
        int inclusionColIndex = bindings.getInclusion();
        int typeColIndex = bindings.getType();
        int lengthColIndex = bindings.getLength();
        int alignColIndex = bindings.getAlignment();
        int lPadColIndex = bindings.getLeftPadding();
        int rPadColIndex = bindings.getRightPadding();
        int formatColIndex = bindings.getFormat();

        //the actual value attributes we are after
        Row row = context.getCurrentRow();
        String name = X_getValueForColumn(row, nameColIndex);
        String defaultValue = X_getValueForColumn(row, defaultValueColIndex);
        String inclusionString = X_getValueForColumn(row, inclusionColIndex);
        String typeString = X_getValueForColumn(row, typeColIndex);
        String lengthString = X_getValueForColumn(row,lengthColIndex);
        String alignString = X_getValueForColumn(row,alignColIndex);
        String lPadString = X_getValueForColumn(row,lPadColIndex);
        String rPadString = X_getValueForColumn(row,rPadColIndex);

        //first apply the record structure mapping
        name = X_translate(bindings.getNameTranslator(), name);
        // A translator that declines a value leaves it unchanged, so untranslated cell text passes
        // straight through.
        defaultValue = X_translate(bindings.getDefaultValueTranslator(), defaultValue);
        inclusionString = X_translate(bindings.getInclusionTranslator(), inclusionString);
        typeString = X_translate(bindings.getTypeTranslator(), typeString);
        lengthString = X_translate(bindings.getLengthTranslator(), lengthString);
        alignString = X_translate(bindings.getAlignmentTranslator(), alignString);
        lPadString = X_translate(bindings.getLeftPaddingTranslator(), lPadString);
        rPadString = X_translate(bindings.getRightPaddingTranslator(), rPadString);

        //now apply the current run mappings
        StringTranslator translator = (StringTranslator) context.getTranslator();
        // This runs after the column translators, so it sees their output. A cell that the column
        // translator turned into "String" is offered to this translator as "String", not as the
        // original text.
        name = X_translate(translator, name);
        defaultValue = X_translate(translator, defaultValue);
        inclusionString = X_translate(translator, inclusionString);
        typeString = X_translate(translator, typeString);
        lengthString = X_translate(translator,lengthString);
        alignString = X_translate(translator,alignString);
        lPadString = X_translate(translator,lPadString);
        rPadString = X_translate(translator,rPadString);

        //all values should be translated now
        RecordField.Inclusion inc;
        // Enum.valueOf is case-sensitive and throws on null. So a null value, or text such as
        // "mandatory" that names no constant, falls back to Mandatory.
        try {
            inc = RecordField.Inclusion.valueOf(inclusionString);
        } catch (Exception e) {
            inc = RecordField.Inclusion.Mandatory;
        }

        // The format cell skips the run translator and goes only through its FormatTranslator; if
        // that translator declines, a string default model is used.
        String formatString = X_getValueForColumn(row,formatColIndex);
        FormattingModel format = X_translate(bindings.getFormatTranslator(), formatString);
        X_overrideFormattingProperties(format, lengthString, alignString, lPadString, rPadString);

        // Any name that TypeManager does not know falls back to the native string type.
        Type type = TypeManager.INSTANCE.getType(typeString);
        if(type == null) {
            type = NativeTypes.STRING.getInstance();
        }

        RecordField newField = RecordField.createRecordField(name, defaultValue, inc, format, type, false);
        context.getBuilder().addField(newField);
    }

    /**
     * Overrides the length, alignment and padding of the format's alignment properties with the
     * translated column values; a null value leaves that property as the format set it.
     */
    private void X_overrideFormattingProperties(FormattingModel format, String lengthString, String alignString, String lPadString, String rPadString) {
        AlignmentProperties alignProps = format.getAlignmentProperties();
        if(lengthString != null) {
            try {
                // Custom length is switched on before parsing and back off if parsing fails.
                // Double.valueOf accepts text such as "12.0", and intValue truncates, so "12.7"
                // gives 12. Text such as "abc" throws, which disables the custom length.
                alignProps.setCustomLength(true);
                alignProps.setCustomLength(Double.valueOf(lengthString).intValue());
            } catch (Exception e) {
                alignProps.setCustomLength(false);
            }
        }

        if(alignString != null) {
            try {
                // Justification.valueOf needs the exact constant name; any other text, including a
                // mismatch in case, keeps the existing justification.
                alignProps.setJustification(Justification.valueOf(alignString));
            } catch (Exception e) {
            }
        }

        if(lPadString != null) {
            // The padding text is used as read, whatever its length.
            alignProps.setLeftChar(lPadString);
        }

        if(rPadString != null) {
            alignProps.setRightChar(rPadString);
        }
    }

    /**
     * When the translator declines, the string default model is returned, and the overrides then
     * apply to that default.
     */
    private FormattingModel X_translate(FormatTranslator formatTranslator, String formatString) {
        if(formatTranslator.willTranslate(formatString)) {
            return formatTranslator.translate(formatString);
        } else {
            return FormattingModel.createStringDefault();
        }
    }


    private String X_translate(StringTranslator translator, String stringValue) {
        if (translator.willTranslate(stringValue)) {
            return translator.translate(stringValue);
        } else {
            return stringValue;
        }
    }

    /**
     * Row.getCell returns null for a cell that was never defined, so both an unbound index and an
     * undefined cell yield null.
     */
    private String X_getValueForColumn(Row row, int columnIndex) {
        if (columnIndex != -1) {
            Cell cell = row.getCell(columnIndex);

            if (cell != null) {
                return ExcelWalker.getStringValueFromCell(cell);
            }
        }

        return null;
    }
}
