/*
 * Converts delimited record content between a message field tree and bytes, using the packetiser
 * and encoding held in the layout's DelimitedRecordLayoutOptions. Collapsing walks the tree with a
 * packetising collapser strategy and returns hex text. Expanding reads the bytes through a packet
 * cache, building one field per packet. Default creation goes straight to the shared expander
 * utilities.
 */
package com.talnoro.records.delimited;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.records.AbstractRecordLayoutTypeBytesExpander;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.expansion.RecordCollapser;
import com.talnoro.records.expansion.RecordCollapserNodeStrategy;
import com.talnoro.records.expansion.RecordExpander;
import com.talnoro.records.expansion.RecordLayoutTypeFieldExpanderUtils;
import com.talnoro.utils.throwable.GHException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DelimitedRecordLayoutTypeFieldExpander  extends AbstractRecordLayoutTypeBytesExpander {

	@Override
	public String collapseToHex(MessageFieldNode recordChild, boolean useGetValue, RecordLayout recordLayout) throws IOException, GHException {
		// The cast assumes the layout's options are DelimitedRecordLayoutOptions; any other class
		// throws ClassCastException.
		final DelimitedRecordLayoutOptions options = (DelimitedRecordLayoutOptions) recordLayout.getOptions();
		final RecordCollapserNodeStrategy visitor = new PacketisedRecordCollapserNodeStrategy(useGetValue, options.getEncoding(), options.getPacketiser());
		return RecordCollapser.collapseToString(recordLayout, visitor, recordChild);
	}

	@Override
	public void createDefault(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout recordLayout, String schemaName, MessageFieldNode recordRoot) {
		RecordLayoutTypeFieldExpanderUtils.createDefault(settings, recordLayout, schemaName, recordRoot);
	}

	@Override
	public void expand(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout recordLayout, String schemaName, MessageFieldNode recordRoot, byte[] bytesContent)
			throws IOException, GHException {

		// The byte array is wrapped as a stream because the packet cache reads its packets from an
		// InputStream.
		final InputStream in = new ByteArrayInputStream(bytesContent);
		final DelimitedRecordLayoutOptions options = (DelimitedRecordLayoutOptions) recordLayout.getOptions();
		try {
			final PacketisedRecordExpansionStrategy expansionStrategy = new PacketisedRecordExpansionStrategy(settings, schemaName, recordRoot, in, options.getPacketiser(), options.getEncoding());
			RecordExpander.expand(recordLayout, expansionStrategy);
		} catch (Packetiser.PacketiserProcessingException e) {
			throw new GHException(e);
		}
	}
}
