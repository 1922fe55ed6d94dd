package com.talnoro.records.expansion;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.fieldactions.value.formatting.FormattingUtils;
import com.talnoro.records.RecordField;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.throwable.GHException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A specialized record collapser strategy that returns the fields of a
 * pre-generated record tree as a hex string.
 *
 */
public class HexRecordCollapserNodeStrategy extends RecordCollapserNodeStrategy {

	private final boolean useGetValue;
	private final String encoding;

	public HexRecordCollapserNodeStrategy(boolean useGetValue, String encoding) {
		this.useGetValue = useGetValue;
		this.encoding = encoding;
	}

	@Override
	public void collapse(MessageFieldNode node, RecordField recordField, boolean lastRecord) {

		String value = node.getExpression(useGetValue);

		// Field types supported by BYTES are appended unchanged: they get neither formatting nor
		// hex conversion.
		if (!RecordLayoutDataType.BYTES.supportsType(node.getType())) {
			// XXX should handle date format

			if (recordField != null) {
				// Formatting needs the field metadata; with no RecordField the raw expression is
				// converted as it is.
				value = FormattingUtils.getFormattedString(recordField.getFormat(), value);
			}

			try {
				value = GeneralUtils.convertStringToHexStringStripBOM(value, encoding);
			} catch (GHException e) {
				// A value that cannot be converted fails the collapse rather than going into the hex
				// as unconverted text.
				Logger.getLogger(getClass().getName()).log(Level.WARNING, null, e);
				throw new IllegalArgumentException(e.getMessage(), e);
			}
		}

		appendToRecord(value, lastRecord);
	}
}
