/*
 * Expands a fixed-width record from a character stream, read either from bytes decoded with a
 * named encoding or from a string. Each field consumes its configured custom length counted in
 * code points, then its text is un-formatted and stored in the node; a short field stores an
 * invalid-length message instead. Text left over after the record is added by
 * UnexpectedCharDataHandler as one string-typed child.
 */
package com.talnoro.records.fixedwidth;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayoutSchemaSource;
import com.talnoro.records.expansion.ContentDrivenMFNExpansionStrategy;
import com.talnoro.records.expansion.RecordLayoutTypeFieldExpanderUtils;
import com.talnoro.records.expansion.UnexpectedContentHandler;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Arrays;

class FixedWidthReaderExpansionStrategy extends
		ContentDrivenMFNExpansionStrategy<Reader> {

	private static class UnexpectedCharDataHandler implements
			UnexpectedContentHandler<Reader> {

		private final String schemaName;
		private final boolean setValue;

		public UnexpectedCharDataHandler(final String schemaName, final boolean setValue) {
			this.schemaName = schemaName;
			this.setValue = setValue;
		}

		@Override
		public void handleContent(final Object container, final Reader content) throws IOException {
			final MessageFieldNode parentNode = (MessageFieldNode) container;

			int read;
			final StringBuilder out = new StringBuilder();
			// Reads every remaining char; an empty remainder adds no node.
			while ((read = content.read()) != -1) {
				out.append((char) read);
			}
			if (out.length() > 0) {
				final String unexpected = out.toString();

				final MessageFieldNode fieldNode = parentNode
						.createNewNode();
				fieldNode.setName(RecordLayoutSchemaSource.UNEXPECTED_FIELD_NAME);
				final Type type = NativeTypes.STRING.getInstance();
				fieldNode.setType(type);
				fieldNode.setSchemaName(this.schemaName);
				fieldNode.setExpression(unexpected, type);
				if (setValue) {
					fieldNode.setValue(unexpected, type);
				}
				parentNode.addChild(fieldNode);
			}
		}
	}

	/**
	 * Create a reader expander for a byte array
	 * 
	 * @param settings
	 * @param schemaName
	 * @param rootNode
	 * @param bytes
	 * @param encoding
	 * @throws UnsupportedEncodingException
	 */
	public FixedWidthReaderExpansionStrategy(final ExpandSettings settings,
			final String schemaName, final MessageFieldNode rootNode,
			final byte[] bytes, final String encoding)
			throws UnsupportedEncodingException {

		// The decoding reader throws UnsupportedEncodingException here when the encoding name is
		// not supported.
		super(settings, schemaName, rootNode,
				new BufferedReader(new InputStreamReader(
						new ByteArrayInputStream(bytes), encoding)),
				new UnexpectedCharDataHandler(schemaName, settings.isSetValue()));
	}

	/**
	 * Create a reader expander for a String
	 * 
	 * @param settings
	 * @param schemaName
	 * @param rootNode
	 * @param string
	 * @throws UnsupportedEncodingException
	 */
	public FixedWidthReaderExpansionStrategy(final ExpandSettings settings,
			final String schemaName, final MessageFieldNode rootNode,
			final String string) throws UnsupportedEncodingException {

		super(settings, schemaName, rootNode, new StringReader(string),
				new UnexpectedCharDataHandler(schemaName, settings.isSetValue()));
	}

	@Override
	public Object createRecordField(final Object container, final RecordField recordField,
			final int childIndex, final String additionInfo) {
	  final int fieldLength = recordField.getFormat().getAlignmentProperties()
				.getCustomLength();
	  // A code point takes at most two UTF-16 units, so twice the length always holds a full
	  // field.
	  char[] charBuffer = new char[fieldLength * 2];
		int read = 0;

		int actualCharCount = 0;
		int actualCodePointCount = 0;
		boolean haveHighSurrogatePair = false;

		try {
			// Code points are counted rather than chars, and a high surrogate is counted only with
			// the unit after it, so a field never ends between them. Example, length 2 and input
			// "a" then a surrogate pair: 'a' counts 1, the high surrogate adds nothing, the low
			// one makes 2, and 3 chars are stored.
			while (actualCodePointCount < fieldLength
					&& (read = this.getContent().read()) != -1) {

				final char codeUnit = (char) read;
				charBuffer[actualCharCount] = codeUnit;

				if (Character.isHighSurrogate(codeUnit)) {
					if (haveHighSurrogatePair) {
						// two high surrogates in a row; the previous one is
						// unpaired and counts as a code point of its own
						actualCodePointCount++;
					}
					haveHighSurrogatePair = true;

				} else {
					actualCodePointCount++;
					haveHighSurrogatePair = false;
				}

				actualCharCount++;
			}
		} catch (final IOException e1) {
			// A read failure ends the content and yields no node.
			setContentFinished(true);
			return null;
		}

		// read is -1 only when the loop stopped at end of input; with nothing read no node is
		// made, but a partly read field is kept.
		if (read == -1) {
			setContentFinished(true);
			if (actualCharCount == 0) {
				return null;
			}
		}

		final MessageFieldNode node = (MessageFieldNode) super
				.createRecordField(container, recordField, childIndex,
						additionInfo);

    if (charBuffer.length > actualCharCount) {
			// Trims the unused buffer tail so the string holds only the chars read.
			charBuffer = Arrays.copyOf(charBuffer, actualCharCount);
		}

		String unformattedContent = RecordLayoutTypeFieldExpanderUtils
				.reverseFormat(recordField, new String(charBuffer),
						getSettings().getDataStore());

		// Example: a length of 5 with only 3 code points left stores the invalid-length message
		// built from 5, 3 and the un-formatted text, in place of that text.
		if (actualCodePointCount < fieldLength) {
			unformattedContent = MessageFormat
					.format(
							GHMessages.FixedWidthReaderExpansionStrategy_invalidLengthMessage,
							fieldLength, actualCodePointCount,
							unformattedContent);
		}

		node.setExpression(unformattedContent, node.getType());
		if (getSettings().isSetValue()) {
			node.setValue(unformattedContent, node.getType());
		}

		return node;
	}
}
