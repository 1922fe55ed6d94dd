/*
 * Expands fixed-width records by reading each field's bytes from an input stream in turn, sized by
 * the field's custom alignment length, and storing them on the node built by the parent strategy.
 * Fields whose type BYTES does not support are decoded with the given encoding and reverse
 * formatted. A short last read keeps its partial data inside an invalid-length message. End of
 * stream or an I/O error marks the content finished, so expansion stops.
 */
package com.talnoro.records.fixedwidth;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.RecordField;
import com.talnoro.records.expansion.ContentDrivenMFNExpansionStrategy;
import com.talnoro.records.expansion.RecordLayoutTypeFieldExpanderUtils;
import com.talnoro.records.expansion.UnexpectedBytesContentHandler;
import com.talnoro.type.Type;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

class FixedWidthStreamExpansionStrategy extends ContentDrivenMFNExpansionStrategy<InputStream> {

	/**
	 * Encoding used to turn field bytes into text for every field whose type is not in the BYTES
	 * set.
	 */
	private final String encoding;

	public FixedWidthStreamExpansionStrategy(ExpandSettings settings, String schemaName, MessageFieldNode recordRoot, InputStream in, String encoding) {
		super(settings, schemaName, recordRoot, in, new UnexpectedBytesContentHandler(schemaName, settings.isSetValue()));
		this.encoding = encoding;
	}

	@Override
	public Object createRecordField(Object container, RecordField recordField, int childIndex, String additionInfo) {
		// if there aren't any more bytes, then finish
		if (!moreContentAvailable()) {
			return null;
		}

		int fieldLength = recordField.getFormat().getAlignmentProperties().getCustomLength();
		byte[] fieldBytes = new byte[fieldLength];
		// A single read may fill less than fieldLength: a 5-byte field with 3 bytes left gives
		// bytesRead 3, so the array is trimmed to 3 and the value becomes the message built from
		// 5, 3 and the value. A zero length reads 0, not -1, so an empty value is stored.
		int bytesRead = -1;
		try {
			bytesRead = this.getContent().read(fieldBytes);
		} catch (IOException e) {
			this.setContentFinished(true);
			return null;
		}

		if (bytesRead == -1)
		{
			this.setContentFinished(true);
			return null;
		}

		boolean invalidLength = bytesRead < fieldLength;
		// trim off content if it has invalid length.
		// At least we'll have some valid data to save
		if (invalidLength) {
			fieldBytes = Arrays.copyOf(fieldBytes, bytesRead);
		}

		MessageFieldNode node = (MessageFieldNode) super.createRecordField(container, recordField, childIndex, additionInfo);

		Type type = node.getType();
		Object value = fieldBytes;

		if (!RecordLayoutDataType.BYTES.supportsType(type)) {
			String stringValue = "";
			try {
				stringValue = GeneralUtils.convertBytesToString(fieldBytes, encoding);
			} catch (GHException e) {
				Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, e);
			}
			value = RecordLayoutTypeFieldExpanderUtils.reverseFormat(recordField, stringValue, getSettings().getDataStore());
		}

		if (invalidLength) {
			value = MessageFormat.format(GHMessages.FixedWidthStreamExpansionStrategy_invalidLengthMessage,
					fieldLength, bytesRead, value);
		}

		node.setExpression(value, type);

		if (getSettings().isSetValue()) {
			node.setValue(value, type);
		}

		return node;
	}
}
