/*
 * Supplies the fixed-width parts to the shared record field expander. Reading uses a callback that
 * takes a fixed byte count per field. Writing reuses the generic node-to-string callback
 * unchanged.
 */
package com.talnoro.records.fixedwidth;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.fields.InputStreamBuilderCallback;
import com.talnoro.records.fields.NodeToStringWriterCallback;
import com.talnoro.records.fields.RecordFieldExpanderWithHelperFactory;

import java.io.InputStream;

public class FixedWidthRecordFieldExpander extends RecordFieldExpanderWithHelperFactory
{
    @Override
    protected InputStreamBuilderCallback createInputStreamCallback(ExpandSettings settings, String schemaName, MessageFieldNode recordRoot,
            InputStream in, RecordLayout recordLayout)
    {
        // The record layout is not passed on, because each field's length comes from its own
        // record field.
        return new FixedWidthStreamBuilderCallback(settings, schemaName, recordRoot, in);
    }

    @Override
    protected NodeToStringWriterCallback createNodeToStringWriterCallback(boolean useGetValue,
            RecordLayout recordLayout)
    {
        return new NodeToStringWriterCallback(useGetValue, recordLayout);
    }
}
