/*
 * Supplies the delimited-layout callbacks to the helper-factory record field expander. Reading
 * wraps the input stream with the split-token packetiser from the layout's delimited options.
 * Writing uses a packetised node-to-string writer built from the layout.
 */
package com.talnoro.records.delimited;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.fields.InputStreamBuilderCallback;
import com.talnoro.records.fields.NodeToStringWriterCallback;
import com.talnoro.records.fields.PacketisedInputStreamBuilderCallback;
import com.talnoro.records.fields.PacketisedNodeToStringWriterCallback;
import com.talnoro.records.fields.RecordFieldExpanderWithHelperFactory;

import java.io.InputStream;

public class DelimitedRecordFieldExpander extends RecordFieldExpanderWithHelperFactory {

	@Override
	protected InputStreamBuilderCallback createInputStreamCallback(ExpandSettings settings, String schemaName, MessageFieldNode recordRoot, InputStream in, RecordLayout recordLayout) {
		// Each call builds a new callback bound to the given stream and packetiser, so one
		// callback is never shared between two reads.
		return new PacketisedInputStreamBuilderCallback(settings, schemaName, recordRoot, in, recordLayout.getDelimitedOptions().getPacketiser());
	}
	
	@Override
	protected NodeToStringWriterCallback createNodeToStringWriterCallback(boolean useGetValue, RecordLayout recordLayout) {
		return new PacketisedNodeToStringWriterCallback(useGetValue, recordLayout);
	}

}
