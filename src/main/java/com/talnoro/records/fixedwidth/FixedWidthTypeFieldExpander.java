/*
 * Picks, from the layout's fixed-width data type, how record content is expanded into field nodes
 * and how field nodes are collapsed back into content. Expansion builds a stream-based strategy
 * for BYTES and ASCII or a reader-based one for STRING, then hands it to the record expander,
 * which walks the layout. Collapsing runs the record collapser with a hex or string node strategy.
 * It then converts the result between hex and text when the parent node's core type needs the
 * other form. For each data type the two directions mirror each other.
 */
package com.talnoro.records.fixedwidth;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutTypeFieldExpander;
import com.talnoro.records.expansion.HexRecordCollapserNodeStrategy;
import com.talnoro.records.expansion.RecordCollapser;
import com.talnoro.records.expansion.RecordCollapserNodeStrategy;
import com.talnoro.records.expansion.RecordExpander;
import com.talnoro.records.expansion.RecordExpansionStrategy;
import com.talnoro.records.expansion.RecordLayoutTypeFieldExpanderUtils;
import com.talnoro.records.expansion.StringRecordCollapserNodeStrategy;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.throwable.GHException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FixedWidthTypeFieldExpander implements RecordLayoutTypeFieldExpander {

	/**
	 * Fixed encoding for ASCII text conversions in both directions, and the one handed to every
	 * stream strategy, regardless of the layout's own encoding option.
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";


	@Override
	public String collapseToString(MessageFieldNode recordChild, boolean getValue, RecordLayout recordLayout) throws IOException, GHException {
		final FixedWidthRecordLayoutOptions options = (FixedWidthRecordLayoutOptions) recordLayout.getOptions();
		final Type sourceType = recordChild.getParent().getCoreType();

		// The options cast assumes the layout carries fixed-width options; any other options type
		// throws ClassCastException before the switch is reached.
		switch (options.getDataType()) {
		case BYTES:
			RecordCollapserNodeStrategy hexCollapserNodeBuilder = new HexRecordCollapserNodeStrategy(getValue, options.getEncoding());
			return RecordCollapser.collapseToString(recordLayout, hexCollapserNodeBuilder, recordChild);
		case STRING:
			RecordCollapserNodeStrategy stringCollapserNodeBuilder = new StringRecordCollapserNodeStrategy(getValue);
			String content =  RecordCollapser.collapseToString(recordLayout, stringCollapserNodeBuilder, recordChild);
			// A byte-array parent expects hex, so the collapsed text is re-encoded as a hex string
			// using the layout's encoding.
			if (sourceType.equals(NativeTypes.BYTE_ARRAY.getInstance())) {
				return GeneralUtils.convertStringToHexString(content, options.getEncoding());
			}
			return content;
		case ASCII:
			RecordCollapserNodeStrategy asciiCollapserNodeBuilder = new HexRecordCollapserNodeStrategy(getValue, options.getEncoding());
			String result = RecordCollapser.collapseToString(recordLayout, asciiCollapserNodeBuilder, recordChild);
			// ASCII collapses to hex first; a string-typed parent gets that hex decoded back to
			// text as UTF-8, and any other parent gets the hex as is.
			if (recordChild.getParent().getCoreType().getType() == NativeTypes.STRING.getType()) {
				result = GeneralUtils.convertHexStringToString(result, DEFAULT_ENCODING);
			}
			return result;
		default:
			throw new IllegalArgumentException("Unsupported Fixed Width Type : " + options.getDataType());
		}
	}

	@Override
	public void createDefault(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout recordLayout, String schemaName, MessageFieldNode recordRoot) {
		RecordLayoutTypeFieldExpanderUtils.createDefault(settings, recordLayout, schemaName, recordRoot);
	}

	@Override
	public void expand(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout recordLayout, String schemaName, MessageFieldNode recordRoot, String content) throws IOException, GHException {
		final FixedWidthRecordLayoutOptions options = (FixedWidthRecordLayoutOptions) recordLayout.getOptions();
		// Collapsing reads the parent's core type, but expansion checks this node's own type to
		// decide how the content is read.
		final Type sourceType = parentNode.getType();
		RecordExpansionStrategy expansionStrategy;

		switch (options.getDataType()) {
		case BYTES:
			expansionStrategy = getStrategyForBytesData(settings, schemaName, recordRoot, content);
			break;
		case STRING:
			expansionStrategy = getStrategyForStringData(settings, schemaName, recordRoot, content, sourceType, options.getEncoding());
			break;
		case ASCII:
			expansionStrategy = getStrategyForAsciiData(settings, schemaName, recordRoot, content, sourceType);
			break;
		default:
			throw new IllegalArgumentException("Unsupported Fixed Width Type : " + options.getDataType());
		}

		RecordExpander.expand(recordLayout, expansionStrategy);
	}

	private RecordExpansionStrategy getStrategyForAsciiData(ExpandSettings settings, final String schemaName, final MessageFieldNode recordRoot,
			String content, final Type sourceType) throws GHException {
		byte[] bytes;

		// A string source is taken as literal text and encoded to UTF-8 bytes; any other source
		// type is taken as hex, so "414243" becomes the three bytes 0x41 0x42 0x43.
		if (sourceType.equals(NativeTypes.STRING.getInstance())) {
			bytes = GeneralUtils.convertStringToBytes(content, DEFAULT_ENCODING);
		} else {
			bytes = GeneralUtils.convertHexStringToBytes(content);
		}

		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		return new FixedWidthStreamExpansionStrategy(settings, schemaName, recordRoot, in, DEFAULT_ENCODING);
	}

	private RecordExpansionStrategy getStrategyForBytesData(ExpandSettings settings, final String schemaName, final MessageFieldNode recordRoot,
			String content) {
		// BYTES content is treated as hex whatever the source type, and the stream strategy keeps
		// the raw bytes for fields whose type BYTES supports.
		byte[] bytes = GeneralUtils.convertHexStringToBytes(content);
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		return new FixedWidthStreamExpansionStrategy(settings, schemaName, recordRoot, in, DEFAULT_ENCODING);
	}

	private RecordExpansionStrategy getStrategyForStringData(ExpandSettings settings, final String schemaName, final MessageFieldNode recordRoot,
                                                      String content, final Type sourceType, String encoding) throws GHException {

		try {
			// A byte-array source is hex-decoded and passed with the layout's encoding; otherwise
			// the content string is passed directly. An UnsupportedEncodingException is rethrown
			// wrapped in GHException.
			if (sourceType.equals(NativeTypes.BYTE_ARRAY.getInstance())) {
				return new FixedWidthReaderExpansionStrategy(settings, schemaName, recordRoot, GeneralUtils.convertHexStringToBytes(content), encoding);
			} else {
				return new FixedWidthReaderExpansionStrategy(settings, schemaName, recordRoot, content);
			}
		} catch (UnsupportedEncodingException e) {
			throw new GHException(e);
		}

	}
}
