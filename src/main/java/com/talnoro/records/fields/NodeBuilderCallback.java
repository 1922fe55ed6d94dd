/*
 * Builds a tree of message field nodes as a ParserCallback, so a parser walking a record layout
 * can produce it. Every create method gets a fresh node from the supplied root's createNewNode,
 * configures it, adds it to the container it is given, and returns it. The parser then passes that
 * node back as the container for nested fields. createRootContainer returns the supplied root
 * itself, so the whole tree hangs beneath it.
 */
package com.talnoro.records.fields;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldactions.modify.value.ValueAction;
import com.talnoro.a3.a3utils.fieldactions.validate.equality.EqualityAction;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.fieldactions.FieldAction;
import com.talnoro.records.RecordField;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.type.TypeManager;

public class NodeBuilderCallback implements ParserCallback {

    /**
     * Serves two roles: it is the top container, and it is the factory for every node this
     * callback creates.
     */
    private final MessageFieldNode m_recordRoot;
    private final ExpandSettings   m_settings;
    private final String           m_schemaName;

    /**
     *
     * @param settings the expansion settings
     * @param schemaName the name of the schema the created nodes belong to
     * @param recordRoot the root node that created nodes are attached beneath
     */
    public NodeBuilderCallback( ExpandSettings settings, String schemaName, MessageFieldNode recordRoot ) {
        m_settings = settings;
        m_schemaName = schemaName;
        m_recordRoot = recordRoot;
    }

    public ExpandSettings getSettings() {
        return m_settings;
    }

    /* (non-Javadoc)
     * @see com.talnoro.records.fields.ParserCallback#createRootContainer()
     */
    @Override
    public Object createRootContainer() {
        return m_recordRoot;
    }

    /* (non-Javadoc)
     * @see com.talnoro.records.fields.ParserCallback#createGroupingContainer(java.lang.Object, com.talnoro.records.RecordField, int, com.talnoro.records.RecordField, java.lang.String)
     */
    @Override
    public Object createGroupingContainer(Object container, RecordField recordField, int childIndex, RecordField referringField, String additionInfo) {
        MessageFieldNode fieldParent = (MessageFieldNode) container;

        MessageFieldNode groupingNode = (MessageFieldNode)m_recordRoot.createNewNode();
        groupingNode.setName( recordField.getName() );

        // A grouping node carries a null expression and value of message type. It is flagged as
        // repeating only when a referring count field is given.
        groupingNode.setExpression( null, NativeTypes.MESSAGE.getInstance() );
        groupingNode.setValue( null, NativeTypes.MESSAGE.getInstance() );
        groupingNode.setRepeatingNode(referringField != null);

        fieldParent.addChild( groupingNode );

        return groupingNode;
    }


    /* (non-Javadoc)
     * @see com.talnoro.records.fields.ParserCallback#createRecordField(java.lang.Object, com.talnoro.records.RecordField, int, java.lang.String)
     */
    @Override
    public Object createRecordField(Object container, RecordField recordField, int childIndex, String additionInfo) {
        MessageFieldNode fieldParent = (MessageFieldNode) container;

        MessageFieldNode fieldNode = (MessageFieldNode) m_recordRoot.createNewNode();

        fieldNode.setName( recordField.getName() );

        fieldNode.setSchemaName(m_schemaName);

        // Set the type correctly
        Type type = TypeManager.INSTANCE.getType(recordField.getType());
        fieldNode.setType( type );

        // Set the default value
        String defaultValue = "";
        // A null default value becomes the empty string, so a leaf node's expression is never set
        // to null here.
        if( recordField.getDefaultValue() != null ) {
            defaultValue = recordField.getDefaultValue();
        }

        fieldNode.setExpression( defaultValue, type);


        // The expression is always set, but the value is copied only when the settings ask for it.
        if ( m_settings.isSetValue() ) {
            fieldNode.setValue(defaultValue, type);
        }


        // Any primary action is read only after the type and expression are set. When it is a
        // ValueAction, it receives the field's format.
        FieldAction primaryAction = fieldNode.getPrimaryAction();
        if(primaryAction instanceof ValueAction) {
            ((ValueAction) primaryAction).setFormattingModel(recordField.getFormat());
        } else if(primaryAction instanceof EqualityAction){
            // need to determine which type of action to use
        }

        // The child is added only after it is fully configured. The returned node is what the
        // parser later passes back as the container.
        fieldParent.addChild( fieldNode );

        return fieldNode;
    }


    /* (non-Javadoc)
     * @see com.talnoro.records.fields.ParserCallback#createRepeatingContainer(java.lang.Object, com.talnoro.records.RecordField, int, java.lang.String)
     */
    @Override
    public Object createRepeatingContainer(Object container, RecordField referringField, int childIndex, String additionInfo) {
        MessageFieldNode fieldParent = (MessageFieldNode) container;

        MessageFieldNode groupingNode = (MessageFieldNode)m_recordRoot.createNewNode();
        // A repeating container gets an empty name and, unlike a grouping container, is always
        // flagged as repeating.
        groupingNode.setName( "" );

        groupingNode.setExpression( null, NativeTypes.MESSAGE.getInstance() );
        groupingNode.setValue( null, NativeTypes.MESSAGE.getInstance() );
        groupingNode.setRepeatingNode( true );

        fieldParent.addChild( groupingNode );

        return groupingNode;
    }

    @Override
    public int getRepeatingValue( Object object ) {
        // Reports a repetition count of one for every object passed in.
        return 1;
    }
}
