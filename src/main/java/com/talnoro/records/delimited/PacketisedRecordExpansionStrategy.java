/*
 * Expansion strategy that maps each record field to the next packet split from the input stream,
 * building message field nodes in layout order. A PacketCache wraps the packetiser and stream, and
 * its iterator is the content cursor the base class holds: createRecordField takes one packet per
 * field. The unexpected-content handler drains whatever iterator it is given, adding one string
 * node per packet. Byte-typed fields keep raw packet bytes; other fields are decoded with the
 * encoding and passed through reverseFormat.
 */
package com.talnoro.records.delimited;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.files.schema.expander.PacketCache;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayoutSchemaSource;
import com.talnoro.records.expansion.ContentDrivenMFNExpansionStrategy;
import com.talnoro.records.expansion.RecordLayoutTypeFieldExpanderUtils;
import com.talnoro.records.expansion.UnexpectedContentHandler;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

final class PacketisedRecordExpansionStrategy extends ContentDrivenMFNExpansionStrategy<Iterator<PacketCache.CachedPacket>> {

    private final String encoding;

    /**
     * Builds each extra node with name UNEXPECTED_FIELD_NAME, STRING type and the record's schema
     * name, holding the packet decoded with the layout encoding.
     */
    private static final class UnexpectedPacketContentHandler implements UnexpectedContentHandler<Iterator<PacketCache.CachedPacket>> {

        private final String encoding;
        private final String schemaName;
        private final boolean setValue;

        public UnexpectedPacketContentHandler(String encoding, String schemaName, final boolean setValue) {
            this.encoding = encoding;
            this.schemaName = schemaName;
            this.setValue = setValue;
        }

        @Override
        public void handleContent(Object container, Iterator<PacketCache.CachedPacket> unexpectedContent) throws IOException, GHException {
            MessageFieldNode parentNode = (MessageFieldNode) container;

            // Each pass consumes one packet, so the iterator is exhausted when this returns.
            while (unexpectedContent.hasNext()) {
                byte[] unexpectedFieldBytes = unexpectedContent.next().getMessage();
                String unexpected = GeneralUtils.convertBytesToString(unexpectedFieldBytes, encoding);
                MessageFieldNode fieldNode = parentNode.createNewNode();
                fieldNode.setName(RecordLayoutSchemaSource.UNEXPECTED_FIELD_NAME);
                Type type = NativeTypes.STRING.getInstance();
                fieldNode.setType(type);
                fieldNode.setSchemaName(this.schemaName);
                fieldNode.setExpression(unexpected, type);

                // The value is set only when the expand settings ask for values; the expression is
                // always set.
                if (this.setValue) {
                    fieldNode.setValue(unexpected, type);
                }

                parentNode.addChild(fieldNode);
            }
        }

    }

    public PacketisedRecordExpansionStrategy(ExpandSettings settings, String schemaName, MessageFieldNode recordRoot, InputStream in, Packetiser packetiser, String encoding) throws Packetiser.PacketiserProcessingException {
        // The packet iterator exists before the base class stores it; the packetiser exception
        // this can raise is declared on the constructor.
        super(settings, schemaName, recordRoot, new PacketCache(packetiser, in).iterator(), new UnexpectedPacketContentHandler(encoding, schemaName, settings.isSetValue()));
        this.encoding = encoding;

    }

    @Override
    public Object createRecordField(Object container, RecordField recordField, int childIndex, String additionInfo) {

        // Returning null creates no node for this field; once content is marked finished, every
        // later call stops here.
        if (!moreContentAvailable()) {
            return null;
        }

        // When no packet is left, the base class is told content is finished, so fields after the
        // end of the input produce no nodes.
        if (!getContent().hasNext()) {
            setContentFinished(true);
            return null;
        }

        // The node is made only after a packet is known to exist, so every node returned gets one
        // packet.
        MessageFieldNode node = (MessageFieldNode) super.createRecordField(container, recordField, childIndex, additionInfo);

        byte[] fieldBytes = getContent().next().getMessage();
        Type type = node.getType();
        Object value = fieldBytes;

        // A type that BYTES supports keeps the packet bytes unchanged; any other type is decoded
        // to text in the encoding and then reverse-formatted for the field.
        if (!RecordLayoutDataType.BYTES.supportsType(type)) {
            String stringValue = "";
            // On a decoding failure the error is logged and the empty string goes to
            // reverseFormat, so expansion continues rather than stopping.
            try {
                stringValue = GeneralUtils.convertBytesToString(fieldBytes, encoding);
            } catch (GHException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, e);
            }
            value = RecordLayoutTypeFieldExpanderUtils.reverseFormat(recordField, stringValue, getSettings().getDataStore());
        }

        node.setExpression(value, type);

        // As in the unexpected handler, the value is set only when settings request it, while the
        // expression is always set.
        if (getSettings().isSetValue()) {
            node.setValue(value, type);
        }

        return node;
    }
}
