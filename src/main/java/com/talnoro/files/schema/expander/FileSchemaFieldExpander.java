/*
 * Expands a field's expression into a "Records" tree using a file schema, and collapses that tree
 * back into a hex or text value. The schema comes from the constructor or, if that is null, from a
 * FileSchemaSource in the properties. On expand, the expression is turned into bytes and read by
 * an engine chosen by packetiser type. A listener then adds one "Record" node per recognised
 * record or unknown chunk, in the order reported. On collapse, the first child of each Record is
 * turned into bytes, re-wrapped by the packetiser when it writes, and the results are joined and
 * hex encoded; both directions use the "expander.encoding" property for text.
 */
package com.talnoro.files.schema.expander;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractNonCollapsibleFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.files.FSL;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.editableresource.FileSchemaSource;
import com.talnoro.schema.SchemaSource;
import com.talnoro.type.NativeTypes;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.throwable.GHException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileSchemaFieldExpander extends AbstractNonCollapsibleFieldExpander{

    /**
     * May be null; X_getFileSchema then looks for a schema in the properties' schema source on
     * every call.
     */
    private final FileSchema m_fileSchema;


    public FileSchemaFieldExpander(FieldExpanderProperties properties, FileSchema fileSchema){
        super(properties);
        m_fileSchema = fileSchema;
    }
    /**
     * Returns fail when no schema can be found. Otherwise it expects the layout doExpandField
     * builds: ref, then a Records node, then Record nodes. With no children the output comes from
     * an empty byte array.
     */
    @Override
    protected AbstractFieldExpander.Result collapse(MessageFieldNode ref, CollapseSettings settings) throws Exception{
        FileSchema fileSchema = X_getFileSchema();
        if (fileSchema == null){
            return fail();
        }
        // A fresh packetiser is made per collapse, and here it is only used to re-wrap each
        // record.
        Packetiser packetiser = fileSchema.createPacketiser();
        // temporarily convert to hex. as this is a byte[].. still!
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Only the first child is read; it is taken to be the Records container added by
        // doExpandField.
        if (ref.getChildCount() > 0){
            X_writeRecordsToStream(packetiser, baos, ((MessageFieldNode) ref.getChild(0)).getChildren());
        }
        String stringVal = GeneralUtils.toHex(baos.toByteArray());
        // For a string-typed field the hex is decoded back to text with the same encoding,
        // reversing X_getBytes.
        if (NativeTypes.STRING.getInstance().equals(ref.getCoreType()))
        {
            stringVal = GeneralUtils.convertHexStringToString(stringVal, getProperties().get("expander.encoding"));
        }
        
        return success(stringVal);
    }

    /**
     * Each child is a Record container. Childless ones are skipped, and only the first child of
     * each is written; extra children are logged at SEVERE and dropped. With three records,
     * lastMsg is true only for i = 2.
     */
    private void X_writeRecordsToStream(Packetiser packetiser, OutputStream os, List<MessageFieldNode> children) throws IOException, Packetiser.PacketiserProcessingException{
        int size = children.size();
        for (int i=0; i < size; i++){
            MessageFieldNode mfn = children.get(i);
            if (mfn.getChildCount() > 0){
                if (mfn.getChildCount() > 1){
                    Logger.getLogger(FileSchemaFieldExpander.class.getName()).log(Level.SEVERE, "File schema just throw away data on collapse");
                }
                MessageFieldNode child = (MessageFieldNode) mfn.getChild(0);
                Object value = child.getValue();
                byte[] bytes;
                // String values are encoded with the expander's encoding; any other value must
                // already be a byte[] or the cast throws.
                if (child.getType().getType() == NativeTypes.STRING.getInstance().getType()){
                    bytes = GeneralUtils.convertStringToBytes(String.valueOf(value), getProperties().get("expander.encoding"));
                } else {
                    bytes = (byte[]) value;
                }
                // only re apply headers or footers when the packetiser writes them
                if (packetiser.isWriteEnabled())
                {
                    // inorder to generate the correct packeted output we need to know if this is last msg. It is after all
                    // assumed that the hex passed in is for all records
                    boolean lastMsg = i==size - 1;
                    bytes = packetiser.prepareMessage(bytes, lastMsg);
                }
                // Records are written in list order, so the output is the records' bytes joined
                // together.
                os.write(bytes);
            }
        }

    }
    /**
     * If the expression is null, an empty Records node is still attached and no schema check is
     * made. A non-null expression with no schema throws GHException naming the schema.
     */
    @Override
    protected void doExpandField(final MessageFieldNode ref, ExpandSettings expandSettings) throws Exception {
        // convert to bytes.
        FileSchema fileSchema = X_getFileSchema();

        // The container is created before parsing so the listener can append records to it while
        // the engine runs.
        final MessageFieldNode records = X_createRecordsContainer(ref);
        // One RecordMFNSupport is shared by the listener and the engine, so every Record node is
        // built the same way.
        RecordMFNSupport rs = new RecordMFNSupport(getProperties(), records, expandSettings);

        FSL.log(0, "Converting HEX string: " + ref.getExpression());
        String hexString = ref.getExpression();

        byte[] bytes = null;
        if (hexString != null){
            if (fileSchema == null){
                throw new GHException(MessageFormat.format(GHMessages.FileComparePropertiesValidator_noFileSchemaAssociated, getProperties().getSchemaName()));
            }
            bytes = X_getBytes(ref, hexString);
            X_expandWithData(expandSettings, fileSchema, records, bytes, rs);
        }

        FSL.log(0, "Byte array size: " + (bytes == null ? "0" : String.valueOf(bytes.length)));

        // The Records node is attached only after parsing finishes, and its schema name is set
        // after it is attached.
        ref.addChild(records);
        records.setSchemaName(getProperties().getSchemaName());
    }

    /**
     * For a STRING-typed field the expression is taken as text and encoded with
     * "expander.encoding"; for any other type it is parsed as a hex string.
     */
    private byte[] X_getBytes(MessageFieldNode ref, String hexString) throws GHException
    {
        byte[] bytes;
        if (NativeTypes.STRING.getInstance().equals(ref.getType())){
            bytes  = GeneralUtils.convertStringToBytes(hexString, getProperties().get("expander.encoding"));
        } else {
            bytes  = GeneralUtils.convertHexStringToBytes(hexString);
        }
        return bytes;
    }

    /**
     * The listener is registered only for the duration of the read. A DynamicPacketiser gets the
     * raw bytes plus the schema provider. Any other packetiser first splits the bytes into packets
     * in memory, dropping the schema's leading packets to ignore.
     */
    private void X_expandWithData(ExpandSettings expandSettings, FileSchema fileSchema, final MessageFieldNode records, byte[] bytes, RecordMFNSupport rs) throws Packetiser.PacketiserProcessingException{
        RecordListener listener = X_createRecordVisitor(records, rs);
        Packetiser packetiser = fileSchema.createPacketiser();
        FSL.log(0, "Packetiser for records: " + packetiser.getPacketiserType());

        // decide which is most appropriate.
        if (packetiser instanceof DynamicPacketiser){
            DynamicPacketiserRecordProcessingEngine engine = new DynamicPacketiserRecordProcessingEngine(fileSchema.getEntries(), rs, getProperties().getSchemaProvider());
            engine.addRecordListener(listener);
            engine.readRecords(bytes);
            engine.removeRecordListener(listener);
        } else {
            // memory based packet cache
            PacketCache cache = new PacketCache(packetiser, bytes, fileSchema.getPacketsToIgnoreAtStart());
            StaticPacketiserRecordProcessingEngine engine = new StaticPacketiserRecordProcessingEngine(fileSchema.getEntries(), rs);
            engine.addRecordListener(listener);
            engine.readCachedPackets(cache);
            engine.removeRecordListener(listener);
        }
    }

    /**
     * Returns null when no schema was given and the schema source is not a FileSchemaSource.
     */
    private FileSchema X_getFileSchema() {
        FileSchema fileSchema = m_fileSchema;
        // if fileschema == null then fall back to the schema source
        if (fileSchema == null){
            SchemaSource source = getProperties().getSchemaSource();
            if (source instanceof FileSchemaSource) {
                FileSchemaSource fileSchemaSource = (FileSchemaSource)source;
                fileSchema = fileSchemaSource.getFileSchema();
            }
        }
        return fileSchema;
    }

    /**
     * Both callbacks wrap their node in a new Record container under records, so unknown chunks
     * and parsed records keep the order in which the engine reports them.
     */
    private RecordListener X_createRecordVisitor(final MessageFieldNode records, final RecordMFNSupport rs) {
        return new RecordListener(){

            @Override
            public void unknownData(byte[] bytes) {
                MessageFieldNode record = X_createRecordContainer(records);
                record.addChild(rs.createRecordNode(bytes));
                records.addChild(record);
            }

            @Override
            public void recordConsumed(RecordData record) {
                MessageFieldNode recordContainer = X_createRecordContainer(records);
                recordContainer.addChild(rs.createRecordNode(record));
                records.addChild(recordContainer);
            }
            
        };
    }

    /**
     * The node is made by the given node so it has the right kind, and it keeps its current value
     * while its type is switched to MESSAGE.
     */
    private static MessageFieldNode X_createRecordsContainer(MessageFieldNode factory) {
        MessageFieldNode records = factory.createNewNode();
        records.setName("Records");
        records.setValue(records.getValue(), NativeTypes.MESSAGE.getInstance());
        return records;
    }

    private static MessageFieldNode X_createRecordContainer(MessageFieldNode factory) {
        MessageFieldNode record = factory.createNewNode();
        record.setName("Record");
        record.setValue(record.getValue(), NativeTypes.MESSAGE.getInstance());
        return record;
    }
}
