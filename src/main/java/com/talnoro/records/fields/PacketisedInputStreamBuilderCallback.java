package com.talnoro.records.fields;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.fieldactions.formatting.FormattingUtils;
import com.talnoro.files.schema.expander.PacketCache;
import com.talnoro.records.RecordField;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.type.TypeManager;
import com.talnoro.utils.GeneralUtils;

import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p> This implementation of <code>InputStreamBuilderCallback</code> supports the reading
 * of individual message fields from packetised messages.
 * A packetiser is used to breakup the underlying message stream
 * into its component messages and for each packet a separate message
 * field structure is expanded. </p>
 *
 *
 */
public class PacketisedInputStreamBuilderCallback extends InputStreamBuilderCallback {

    /**
     * Exactly one packet is consumed per created record field, in the order the fields are
     * reported.
     */
    private final Iterator<PacketCache.CachedPacket> m_packetIterator;

    /**
     * @param settings the expansion settings.
     * @param schemaName the name of the schema from which the message nodes originated.
     * @param recordRoot the root node to which the expanded message structure will be attached.
     * @param in the input stream from which message data will be read.
     * @param packetiser the packetiser that will be used to breakup the underlying message stream into its constituent different packets.
     */
    public PacketisedInputStreamBuilderCallback( ExpandSettings settings, String schemaName, MessageFieldNode recordRoot, InputStream in, Packetiser packetiser) {
        super(settings, schemaName, recordRoot, in);
        // Packets are drawn from a cache over the same stream that is handed to the superclass.
        PacketCache cache = new PacketCache(packetiser, in );
        m_packetIterator = cache.iterator();
    }

    @Override
    public Object createRecordField(Object container, RecordField recordField, int childIndex, String additionInfo) {
        // No need to do this work if we have already received the EOS flag.
        if(isEndOfStreamReached()) {
            // Once end of stream is flagged, no node is created. Null tells the caller there is
            // nothing to attach.
            return null;
        }

        // The node is obtained from the superclass before any packet is checked.
        MessageFieldNode node = (MessageFieldNode)super.createRecordField(container, recordField, childIndex, additionInfo);
        byte[] messageBytes = new byte[0];

        // When the packets run out, end of stream is flagged and null is returned, so every later
        // field is skipped by the early exit above.
        if(m_packetIterator.hasNext()) {
            messageBytes = m_packetIterator.next().getMessage();

            Type type = TypeManager.INSTANCE.getType( recordField.getType() );
            // Unknown field types fall back to string handling.
            if(type == null) {
                type = NativeTypes.STRING.getInstance();
            }
            // Byte array fields store the packet as hex, with no formatting applied.
            if( type.getType() == NativeTypes.BYTE_ARRAY.getType() ) {
                String hexString = GeneralUtils.convertBytesToHexString(messageBytes);

                node.setExpression(hexString, type);

                if ( getSettings().isSetValue() ) {
                    node.setValue(hexString, type);
                }

            } else {
                StringBuilder b = new StringBuilder();
                try {
                    // The bytes are decoded as UTF-8 and reverse formatted twice, first without
                    // and then with the data store. If either step throws, the buffer keeps
                    // whatever was written before the failure, possibly nothing.
                    FormattingUtils.reverseFormat( b, recordField.getFormat(), GeneralUtils.convertBytesToString(messageBytes, "UTF-8"), null);

                    // Test whether the formatter can work with this
                    String formattedString = b.toString();
                    b = new StringBuilder();
                    FormattingUtils.reverseFormat( b, recordField.getFormat(), formattedString, getSettings().getDataStore() );
                } catch( Exception e ) {
                    Logger.getLogger(getClass().getName()).log(Level.WARNING, null, e);
                }

                String string = b.toString();
                node.setExpression(string, type);

                if ( getSettings().isSetValue() ) {
                    node.setValue(string, type);
                }
            }
            return node;

        } else {
            // Set the end-of-stream flag to true
            setEndOfStreamReached(true);
            return null;
        }
    }
}
