package com.talnoro.files.schema.editableresource;

import com.talnoro.a3.packetiser.PacketPeeker;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.config.Config;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.FileSchemaConstants;
import com.talnoro.schema.AbstractSchemaSource;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Root;
import com.talnoro.schema.Scalar;
import com.talnoro.schema.Schema;
import com.talnoro.schema.SchemaElementFactory;
import com.talnoro.schema.SchemaSourceUtils;
import com.talnoro.schema.SchemaType;
import com.talnoro.schema.SchemaWarningHandler;
import com.talnoro.utils.GeneralUtils;

public class FileSchemaSource extends AbstractSchemaSource implements PacketPeeker {

    private final FileSchema m_fileSchema;

    /**
     * The same config feeds both the superclass and the FileSchema, so both read one description.
     */
    public FileSchemaSource(final Config schemaConfig) {
        super(schemaConfig);

        m_fileSchema = new FileSchema();
        m_fileSchema.restoreState(schemaConfig);

        setURI("file://" + GeneralUtils.encodeURIString(getID())); //$NON-NLS-1$
        setDisplayName(m_fileSchema.getName());
    }

    public FileSchema getFileSchema() {
        return m_fileSchema;
    }

    @Override
    public int getNextPacketLength(final byte[] bytes) throws IllegalArgumentException {
        // A new packetiser is created from the file schema on every call; only packetisers that
        // can peek give a length, and any other kind throws.
        final Packetiser packetiser = m_fileSchema.createPacketiser();
        if (packetiser instanceof PacketPeeker) {
            return ((PacketPeeker) packetiser).getNextPacketLength(bytes);
        } else {
            throw new IllegalArgumentException(
                GHMessages.FileSchemaSource_noConfigWithPacketiser);
        }
    }

    @Override
    public SchemaType getType() {
        return FileSchemaConstants.SCHEMA_TYPE;
    }

    @Override
    public Schema refreshSchema(final SchemaWarningHandler handler) throws Exception {
        // Uses the schema cached under this ID when there is one and the source isn't stale;
        // otherwise it rebuilds the schema and caches it under the same ID.
        Schema schema = SchemaSourceUtils.loadSchema(getID());
        if (schema == null || isStale()) {
            schema = X_buildAndCacheSchema();
        }
        return schema;
    }

    private Schema X_buildAndCacheSchema() throws Exception {
        final Schema schema = X_buildSchema();
        SchemaSourceUtils.storeSchema(getID(), schema);
        return schema;
    }

    private Schema X_buildSchema() throws Exception {
        final Schema schema = SchemaElementFactory.createSchema();

        // The "#ByteArray" scalar is registered here because the record definition's "data" field
        // refers to it by that ID.
        final Scalar byteArrayScalar = SchemaElementFactory.createScalar("#ByteArray", "#ByteArray");
        final Definition recordDefintion = X_buildRecordDefinition();
        final Definition rootDefinition = X_buildRecordRootDefinition(recordDefintion);
        // The root points at the "Records" definition by its ID, so the root and the definition
        // must keep the same ID.
        final Root root = SchemaElementFactory.createRoot(rootDefinition.getID());
        root.setName("Records");

        schema.getScalars().addChild(byteArrayScalar);
        schema.getDefinitions().addChild(recordDefintion);
        schema.getDefinitions().addChild(rootDefinition);
        schema.getRoots().addChild(root);
        schema.setName(getID());

        return schema;

    }

    /**
     * Wraps the record definition in a "Records" definition whose single child refers to "Record"
     * by ID, with a minimum of 0, a maximum of -1 and a default of one record.
     */
    private Definition X_buildRecordRootDefinition(final Definition recordDefintion) {
        final AssocDef recordDef = SchemaElementFactory.createAssocDef();
        recordDef.setID(recordDefintion.getID());
        recordDef.setIDFixed(true);
        recordDef.setMinOccurs(0);
        recordDef.setMaxOccurs(-1);
        recordDef.setDefaultOccurs(1);
        recordDef.setNoEmptyNames(true);
        recordDef.setNameFixed(true);

        final Definition rootDefinition = SchemaElementFactory.createDefinition();
        rootDefinition.setID("Records");
        rootDefinition.setName("Records");
        rootDefinition.setMinChild(0);
        rootDefinition.setMaxChild(-1);
        rootDefinition.addChild(recordDef);
        return rootDefinition;
    }

    /**
     * Builds the "Record" definition: one child group with a minimum of 0 and a maximum of 1
     * child, holding the optional "data" byte array field and the optional "text" string field.
     */
    private Definition X_buildRecordDefinition() {

        final AssocDef stringData = SchemaElementFactory.createAssocDef();
        stringData.setID("#String");
        stringData.setName("text");
        stringData.setNameFixed(true);
        stringData.setMinOccurs(0);
        stringData.setMaxOccurs(1);

        final AssocDef byteData = SchemaElementFactory.createAssocDef();
        byteData.setID("#ByteArray");
        byteData.setName("data");
        byteData.setNameFixed(true);
        byteData.setMinOccurs(0);
        byteData.setMaxOccurs(1);
        // Only "data" has a default occurrence of 1, so a new record starts with the byte array
        // field and not the text field.
        byteData.setDefaultOccurs(1);

        final AssocDef seq = SchemaElementFactory.createAssocDef();
        seq.setMinChild(0);
        seq.setMaxChild(1);
        seq.addChild(byteData);
        seq.addChild(stringData);

        final Definition recordDefinition = SchemaElementFactory.createDefinition();
        recordDefinition.setID("Record");
        recordDefinition.setName("Record");

        recordDefinition.setMinChild(0);
        recordDefinition.setMaxChild(1);
        recordDefinition.setNameFixed(true);
        recordDefinition.addChild(seq);

        return recordDefinition;
    }

}
