/*
 * Turns a record layout read from configuration into a schema, and also serves as packet length
 * peeker, content recogniser and namespace provider for that layout. The constructor parses the
 * layout once, and every later call reads that same object. refreshSchema returns a cached schema
 * unless there is none or it is stale. In that case buildSchema drives RecordExpander with the
 * nested strategy, whose callbacks add a Definition for each container and an AssocDef for each
 * field to the schema being built. buildSchema then adds a root, extra root children for Custom
 * layouts, and the scalar types.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.NamespaceProvider;
import com.talnoro.a3.a3utils.contentrecognition.api.IContentRecognition;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.a3.packetiser.PacketPeeker;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.custom.CustomRecordLayoutOptions;
import com.talnoro.records.expansion.RecordExpander;
import com.talnoro.records.expansion.RecordExpansionStrategy;
import com.talnoro.records.fixedwidth.FixedWidthRecordLayoutOptions;
import com.talnoro.schema.AbstractSchemaSource;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Root;
import com.talnoro.schema.Schema;
import com.talnoro.schema.SchemaElementFactory;
import com.talnoro.schema.SchemaSourceUtils;
import com.talnoro.schema.SchemaType;
import com.talnoro.schema.SchemaWarningHandler;
import com.talnoro.utils.GeneralUtils;

import java.io.IOException;

public class RecordLayoutSchemaSource extends AbstractSchemaSource implements PacketPeeker, IContentRecognition, NamespaceProvider {

	static public final String SCHEMA_RECORD_ROOT_NAME = GHMessages.RecordLayoutSchemaSource_0;
	static public final String UNEXPECTED_FIELD_NAME = GHMessages.RecordLayoutSchemaSource_UnexpectedFieldName;
	/**
	 * Shared with the plugin and the source template, so all three report the same schema type.
	 */
	static public final SchemaType SCHEMA_TYPE_NAME = new SchemaType("Record Layout", GHMessages.RecordLayoutSchemaSource_schemaTypeDisplayName);

	private final RecordLayout recordLayout;
	private final RecordLayoutContentRecogniser recordLayoutContentRecogniser;

	public RecordLayoutSchemaSource(Config config){
		super(config);

		// The layout must be built first, because the recogniser and the display name below both
		// read it.
		recordLayout = RecordLayoutConfigUtils.buildLayoutFromConfig(config);
		recordLayoutContentRecogniser = new RecordLayoutContentRecogniser(recordLayout);

		setURI("file://" + GeneralUtils.encodeURIString(getID())); //$NON-NLS-1$
		setDisplayName(recordLayout.getName());
	}

	/**
	 * @return the recordLayout
	 */
	public RecordLayout getRecordLayout() {
		return recordLayout;
	}

	@Override
	public String getNamespace() {
		return this.recordLayout.getTargetNamespace();
	}

	@Override
	public int getNextPacketLength(byte[] bytes) throws IllegalArgumentException {
		// Stays -1 for Delimited and Unknown layouts, and for Custom layouts whose packetiser is
		// not a PacketPeeker.
		int totalFieldLength = -1;

		RecordLayoutType type = recordLayout.getType();
		if(type == RecordLayoutType.FixedWidth){
			// The cast assumes a FixedWidth layout carries FixedWidthRecordLayoutOptions; a
			// mismatch throws ClassCastException.
			return new FixedPacketPeeker(recordLayout.getTotalFieldLength(), (FixedWidthRecordLayoutOptions)recordLayout.getOptions()).getNextPacketLength(bytes);
		} else if(type == RecordLayoutType.Custom){
			// Each call writes the custom options' packetiser settings into a fresh config and
			// builds a new packetiser from it, so nothing is kept between calls.
			Config config = new SimpleXMLConfig();
			CustomRecordLayoutOptions options = (CustomRecordLayoutOptions)recordLayout.getOptions();
			options.savePacketiserState(config);
			Packetiser packetiser = A3PacketiserUtils.getFactoryForAllTypes().create(config);
			if(packetiser instanceof PacketPeeker) {
				totalFieldLength = ((PacketPeeker)packetiser).getNextPacketLength(bytes);
			}
		}

		return totalFieldLength;
	}

	@Override
	public int getConfidence(MessageFieldNode node) {
		return recordLayoutContentRecogniser.getConfidence(node);
	}

	// Overrides from AbstractSchemaSource

	@Override
	public SchemaType getType() {
		return SCHEMA_TYPE_NAME;
	}

	@Override
	public Schema refreshSchema(SchemaWarningHandler handler) throws Exception {
	    // A schema stored earlier under this source's ID is reused unless it is absent or the
	    // source reports itself stale.
	    Schema schema = SchemaSourceUtils.loadSchema(getID());

	    if (schema == null || isStale()) {
	        schema = buildAndCacheSchema();
	    }

		return schema;
	}

	private Schema buildAndCacheSchema() throws Exception {
        Schema schema = buildSchema();
        // Stored under the same ID that refreshSchema loads from, so the next refresh skips the
        // rebuild while the source is not stale.
        SchemaSourceUtils.storeSchema(getID(), schema);
        return schema;
	}

	private Schema buildSchema() throws Exception{
        Schema schema = SchemaElementFactory.createSchema();

        // The strategy writes each definition straight into this schema as RecordExpander calls it
        // back.
        RecordSchemaExpansionStrategy strategy = new RecordSchemaExpansionStrategy(schema);

        RecordExpander.expand(recordLayout, strategy);

        // getRootDefId returns SCHEMA_RECORD_ROOT_NAME, the same ID that createRootContainer gives
        // the root Definition, so this root refers to the tree the expander just built.
        Root root = SchemaElementFactory.createRoot(strategy.getRootDefId());

        root.setName(SCHEMA_RECORD_ROOT_NAME);

        // Attached before the Custom branch below calls getReferencedDefinition on the root.
        root.setSchema(schema);

        // Custom layouts get two extra children of any simple type on the root definition: a
        // string with a default occurrence of 1 and a byte array with a default occurrence of 0.
        if( RecordLayoutType.Custom == recordLayout.getType() ) {
            root.getReferencedDefinition().addChild(buildAssocDef("#String", 1));
            root.getReferencedDefinition().addChild(buildAssocDef("#ByteArray", 0));
        }

        // #String and #ByteArray, used by buildAssocDef and by the unexpected-data choice, are
        // among the scalars registered here.
        addScalars(schema);

        schema.getRoots().addChild(root);

        schema.setName(getID());
        schema.setTargetNamespace(recordLayout.getTargetNamespace());

        return schema;

	}

	/**
	 * Builds an unnamed child whose ID is fixed to the given scalar ID but whose name may change,
	 * with min occurrence 0, max -1 and the given default occurrence.
	 */
	private AssocDef buildAssocDef(String id, int occ){
		AssocDef assocDef = SchemaElementFactory.createAssocDef();

		assocDef.setName("");
		assocDef.setNameFixed( false );
		assocDef.setID( id );
		assocDef.setIDFixed( true );
		assocDef.setMinOccurs( 0 );
		assocDef.setMaxOccurs( -1 );
		assocDef.setDefaultOccurs( occ );
		assocDef.setAnySimpleType( true );

		return assocDef;
	}

	private void addScalars(Schema schema) {
		// Each scalar uses the same string as ID and name; createRecordField forms IDs as # plus
		// the field type, so a field whose type renders as Integer points at #Integer here.
		schema.getScalars().addChild(SchemaElementFactory.createScalar("#ByteArray", "#ByteArray"));
		schema.getScalars().addChild(SchemaElementFactory.createScalar("#String", "#String"));
		schema.getScalars().addChild(SchemaElementFactory.createScalar("#Byte", "#Byte"));
		schema.getScalars().addChild(SchemaElementFactory.createScalar("#Short", "#Short"));
		schema.getScalars().addChild(SchemaElementFactory.createScalar("#Integer", "#Integer"));
		schema.getScalars().addChild(SchemaElementFactory.createScalar("#Long", "#Long"));
		schema.getScalars().addChild(SchemaElementFactory.createScalar("#Float", "#Float"));
		schema.getScalars().addChild(SchemaElementFactory.createScalar("#Date-Time", "#Date-Time"));
		schema.getScalars().addChild(SchemaElementFactory.createScalar("#Boolean", "#Boolean"));
		schema.getScalars().addChild(SchemaElementFactory.createScalar("#Double", "#Double"));
	}

	/**
	 * Callbacks for RecordExpander; every container argument is cast to Definition, so passing
	 * anything else throws ClassCastException.
	 */
	private static class RecordSchemaExpansionStrategy implements RecordExpansionStrategy{

	    private final Schema schema;

	    public RecordSchemaExpansionStrategy(Schema schema){
	        this.schema = schema;
	    }

	    public String getRootDefId(){
	        return SCHEMA_RECORD_ROOT_NAME;
	    }

	    public Object createGroupingContainer(
                Object container,
                RecordField recordField,
                int childIndex,
                RecordField referringField,
                String additionInfo) {

            Definition parentDefinition = (Definition) container;

            // A grouping becomes a top-level Definition in the schema plus an AssocDef in the
            // parent that refers to it by the field's ID; two fields with one ID would yield two
            // definitions sharing that ID.
            Definition groupingRootDefinition = SchemaElementFactory.createDefinition();

            groupingRootDefinition.setID(recordField.getId());
            groupingRootDefinition.setName(recordField.getName());
            groupingRootDefinition.setMinChild(0);
            groupingRootDefinition.setMaxChild(-1);

            schema.getDefinitions().addChild(groupingRootDefinition);

            AssocDef recordDef = SchemaElementFactory.createAssocDef();
            recordDef.setName(recordField.getName());
            recordDef.setNoEmptyNames(true);
            recordDef.setNameFixed(true);
            recordDef.setGroup(childIndex);
            recordDef.setID(groupingRootDefinition.getID());
            recordDef.setIDFixed(true);
            recordDef.setMinOccurs(0);
            recordDef.setMaxOccurs(-1);
            recordDef.setDefaultOccurs(1);
            recordDef.setAdditionalInfo(additionInfo);

            parentDefinition.addChild(recordDef);

            return groupingRootDefinition;
        }

        public Object createRepeatingContainer(
                Object container,
                RecordField referringField,
                int childIndex,
                String additionInfo) {

            Definition parentDefinition = (Definition) container;

            Definition repeatedRootDefinition = SchemaElementFactory.createDefinition();

            // The repeat Definition's ID is the referring field's ID plus repeat, e.g. field ID
            // items gives itemsrepeat.
            repeatedRootDefinition.setID(referringField.getId() + "repeat");
            // Unlike a grouping, the repeat level and its AssocDef are unnamed.
            repeatedRootDefinition.setName("");
            repeatedRootDefinition.setMinChild(0);
            repeatedRootDefinition.setMaxChild(-1);

            schema.getDefinitions().addChild(repeatedRootDefinition);

            AssocDef recordDef = SchemaElementFactory.createAssocDef();
            recordDef.setName("");
            recordDef.setNoEmptyNames(true);
            recordDef.setNameFixed(true);
            recordDef.setGroup(childIndex);
            recordDef.setID(repeatedRootDefinition.getID());
            recordDef.setIDFixed(true);
            recordDef.setMinOccurs(0);
            recordDef.setMaxOccurs(-1);
            recordDef.setDefaultOccurs(1);
            recordDef.setAdditionalInfo(additionInfo);

            parentDefinition.addChild(recordDef);

            return repeatedRootDefinition;
        }

        public Object createRootContainer() {
            Definition rootDefinition = SchemaElementFactory.createDefinition();
            rootDefinition.setID(RecordLayoutSchemaSource.SCHEMA_RECORD_ROOT_NAME);
            rootDefinition.setName(RecordLayoutSchemaSource.SCHEMA_RECORD_ROOT_NAME);
            rootDefinition.setMinChild(0);
            rootDefinition.setMaxChild(-1);

            schema.getDefinitions().addChild(rootDefinition);

            return rootDefinition;
        }

        public Object createRecordField(
                Object container,
                RecordField recordField,
                int childIndex,
                String additionInfo) {

            Definition parentDefinition = (Definition) container;

            AssocDef recordDef = SchemaElementFactory.createAssocDef();
            recordDef.setName(recordField.getName());
            recordDef.setNoEmptyNames(true);
            recordDef.setNameFixed(true);
            recordDef.setGroup(childIndex);
            // Points at a scalar by type, e.g. a field of type String gets #String; the field's
            // default value becomes the AssocDef value.
            recordDef.setID("#" + recordField.getType());
            recordDef.setIDFixed(true);
            recordDef.setValue(recordField.getDefaultValue());

            RecordField.Inclusion inclusion = recordField.getInclusion();

            // Mandatory gives exactly one occurrence and Optional gives zero or one; any other
            // inclusion leaves the occurrence bounds as the factory created them.
            if( inclusion == RecordField.Inclusion.Mandatory ){
                recordDef.setMinOccurs(1);
                recordDef.setMaxOccurs(1);
            } else if( inclusion == RecordField.Inclusion.Optional ){
                recordDef.setMinOccurs(0);
                recordDef.setMaxOccurs(1);
            }

            recordDef.setDefaultOccurs(1);
            recordDef.setAdditionalInfo(additionInfo);

            parentDefinition.addChild(recordDef);

            // Returns the field's AssocDef, not a Definition.
            return recordDef;
        }

        public int getRepeatingValue(Object object) {
            // Always 1, whatever object is passed.
            return 1;
        }

        public void processUnexpectedData(Object container) throws IOException {
            Definition parentDef = (Definition)container;
            // The new entry's group is one past the current child count, e.g. a parent with 3
            // children gets group 4.
            int childCount = parentDef.getChildrenRO().size();
            parentDef.addChild(createUnexpectedAD(++childCount));
        }

        /**
         * Builds a choice that holds at most one of two alternatives, both named
         * UNEXPECTED_FIELD_NAME: raw bytes or a string, each optional.
         */
        private AssocDef createUnexpectedAD(int group){
            AssocDef choice = SchemaElementFactory.createAssocDef();
            choice.setMinChild(0);
            choice.setMaxChild(1);
            choice.setMinOccurs(0);
            choice.setMaxOccurs(1);
            choice.setGroup(group);

            AssocDef unexpBytesAD = SchemaElementFactory.createAssocDef();
            unexpBytesAD.setName(UNEXPECTED_FIELD_NAME);
            unexpBytesAD.setNameFixed(true);
            unexpBytesAD.setGroup(group);
            unexpBytesAD.setID("#ByteArray");
            unexpBytesAD.setIDFixed(true);
            unexpBytesAD.setMinOccurs(0);
            unexpBytesAD.setMaxOccurs(1);
            choice.addChild(unexpBytesAD);

            AssocDef unexpCharsAD = SchemaElementFactory.createAssocDef();
            unexpCharsAD.setName(UNEXPECTED_FIELD_NAME);
            unexpCharsAD.setNameFixed(true);
            unexpCharsAD.setGroup(group);
            unexpCharsAD.setID("#String");
            unexpCharsAD.setIDFixed(true);
            unexpCharsAD.setMinOccurs(0);
            unexpCharsAD.setMaxOccurs(1);
            choice.addChild(unexpCharsAD);

            return choice;
        }
	}

    @Override
    public boolean pushOnPerformanceTest() {
        return true;
    }
}
