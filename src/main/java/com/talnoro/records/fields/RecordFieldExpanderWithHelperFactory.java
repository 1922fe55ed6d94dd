package com.talnoro.records.fields;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.records.RL;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutTypeFieldExpander;
import com.talnoro.records.RecordLayoutTypeFieldExpanderUtils;
import com.talnoro.schema.mapping.MessageSchemaMapper;
import com.talnoro.utils.GHException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/** Utility class for processes record layout nodes to help expand the records into message fields (and vice versa). */
public abstract class RecordFieldExpanderWithHelperFactory implements RecordLayoutTypeFieldExpander {

    /** @see RecordLayoutTypeFieldExpander#createDefault(MessageFieldNode, ExpandSettings, RecordLayout, String, MessageFieldNode, RecordLayoutTypeFieldExpanderUtils) */
    @Override
    public void createDefault(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout recordLayout, String schemaName, MessageFieldNode recordRoot, RecordLayoutTypeFieldExpanderUtils utils) {
        // The field node tree is built from the layout's fields and parsed with a callback that
        // reads no input, so nodes receive only their defaults.
        RecordFieldHelperFactory ioFactory = new RecordFieldHelperFactory( recordLayout.createMutableCopyOfRecordFields() );
        NodeBuilderCallback callback = new NodeBuilderCallback( settings, schemaName, recordRoot );
        ioFactory.createParser(callback).parse();
    }

    /** @see RecordLayoutTypeFieldExpander#expand(MessageFieldNode, ExpandSettings, RecordLayout, String, MessageFieldNode, byte[], RecordLayoutTypeFieldExpanderUtils) */
    @Override
    public void expand(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout recordLayout, String schemaName, MessageFieldNode recordRoot, byte[] bytes, RecordLayoutTypeFieldExpanderUtils utils) throws IOException, GHException {
        RecordFieldHelperFactory ioFactory = new RecordFieldHelperFactory( recordLayout.createMutableCopyOfRecordFields() );
        // The bytes are wrapped in a stream so that any input left after parsing can be passed on
        // from the same position.
        InputStream in = new ByteArrayInputStream(bytes);
        InputStreamBuilderCallback callback = createInputStreamCallback( settings, schemaName, recordRoot, in, recordLayout );
        ioFactory.createParser(callback).parse();

        // Optionally trap unexpected bytes
        if (!callback.eos()) {
            utils.handleUnexpectedBytes(parentNode, settings, schemaName, recordRoot, in);
        }
    }

    /**
     * Create the stream callback.
     *
     * @param settings the expansion settings
     * @param schemaName the name of the schema
     * @param recordRoot the message node to which the populated fields should be added
     * @param in the input stream from which data should be read
     * @param recordLayout the layout for which this callback should be created
     * @return an InputStreamBuilderCallback for the given record layout
     */
    protected abstract InputStreamBuilderCallback createInputStreamCallback( ExpandSettings settings, String schemaName, MessageFieldNode recordRoot, InputStream in, RecordLayout recordLayout );

    /** {@inheritDoc} */
    @Override
    public String collapseToString(MessageFieldNode recordChild, boolean useGetValue, RecordLayout recordLayout) throws IOException, GHException {
        RecordFieldHelperFactory ioFactory = new RecordFieldHelperFactory( recordLayout.createMutableCopyOfRecordFields() );
        MessageSchemaMapper.mapToSchema( recordChild );
        NodeToStringWriterCallback callback = createNodeToStringWriterCallback( useGetValue, recordLayout );
        Outputter outputter = ioFactory.createOutputter( callback );
        List<MessageFieldNode> childrenRO = recordChild.getChildrenRO();
        // Each top level child is written with a null parent, so recordChild itself is never
        // handed to the outputter.
        for (Iterator<MessageFieldNode> iterator = childrenRO.iterator(); iterator.hasNext();) {
            // Top level wrapper node.. handled manually.
            MessageFieldNode child = iterator.next();
            X_recursivelyWriteFields(outputter, null, child);
        }
        // Flush comes after every child is written and before the callback's string is read.
        outputter.flush();

        return callback.getString();
    }

    /**
     * Create the callback that will be informed when a node has been converted to text.
     *
     * @param useGetValue
     * @param recordLayout
     * @return a NodeToStringWriterCallback for the given layout.
     */
    protected abstract NodeToStringWriterCallback createNodeToStringWriterCallback( boolean useGetValue, RecordLayout recordLayout );

    /**
     * Write the fields in this node and its children with each other, perhaps as FIX, CSV etc.
     * @param writer writes the value of the fields to an underlying representation of each field.
     * @param parent if this is an iteration node then this is the immediate parent node of the iteration, otherwise it is simply the parent node
     * @param node any iteration (the other parameter) through the logical children of the parent
     */
    private void X_recursivelyWriteFields(Outputter writer, MessageFieldNode parent, MessageFieldNode node) {

        // Any node with children is treated as a container, and only childless nodes are written
        // as fields. A container with no children is therefore written as a field.
        if (node.getChildCount() != 0) {
            // Container!
            RL.log("Processing container field");
            // The container is reported before its children, so the outputter sees the tree in
            // pre-order.
            writer.processContainer( parent, node );

            List<MessageFieldNode> childrenRO = node.getChildrenRO();
            for (Iterator it = childrenRO.iterator(); it.hasNext();) {
                MessageFieldNode msgFieldNode = (MessageFieldNode) it.next();
                X_recursivelyWriteFields(writer, node, msgFieldNode);
            }
        } else {
            // Leaf node, write it as a field
            RL.log("Writing field " + node.getName());
            writer.processField( parent, node );
        }
    }

}
