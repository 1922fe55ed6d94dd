/*
 * Field expander that turns a message node's text into a structured record tree and back again,
 * using a record layout. The layout comes from the constructor when one was given, and otherwise
 * from the properties' schema source. Expansion builds a record root node, lets the layout type's
 * expander fill it from the node's expression or with defaults, and then turns the parent into a
 * message with an empty expression. Collapse reads that record root, the parent's first child,
 * back into a string. Both directions first reject a BYTES fixed-width layout applied to a string
 * node.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.MessageFieldNodes;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractNonCollapsibleFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.fixedwidth.FixedWidthRecordLayoutOptions;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.mapping.MessageSchemaMapper;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.throwable.GHException;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;

class RecordLayoutFieldExpander extends AbstractNonCollapsibleFieldExpander {

    /**
     * The {@link RecordLayout} that was supplied by the factory method. If
     * this is non-null, it indicates that this {@link RecordLayoutFieldExpander}
     * has been instantiated with a specific record layout in mind and therefore
     * should ignore any layout details provided by the properties.
     */
    private final RecordLayout existingRecordLayout;

    /**
     * @param properties
     *            the properties to inject
     */
    RecordLayoutFieldExpander(final RecordLayout existingRecordLayout,
            final FieldExpanderProperties properties) {
        super(properties);
        this.existingRecordLayout = existingRecordLayout;
    }

    @Override
    public AbstractFieldExpander.Result collapse(MessageFieldNode node, CollapseSettings settings) throws Exception {
        RecordLayout recordLayout = getRecordLayout();
        validateLayoutForNodeType(recordLayout, node.getCoreType());

        MessageSchemaMapper.mapToSchema(getProperties().getSchemaProvider(), node);

        // Expansion adds the record root as a child. A node with no children collapses to an empty
        // string.
        final MessageFieldNode recordChild = node.getChild(0);

        if (recordChild != null) {
            RecordLayoutTypeFieldExpander typeStrategy = recordLayout.getType().createExpander();
            return success(typeStrategy.collapseToString(recordChild, settings.isGetValue(), recordLayout));
        }
        return success("");
    }

    /**
     * Only FixedWidth layouts are checked. Other layout types, and BYTES data on non-string nodes,
     * pass without error.
     */
    private void validateLayoutForNodeType(RecordLayout layout, Type type) throws GHException {
        if(layout.getType() == RecordLayoutType.FixedWidth) {
            FixedWidthRecordLayoutOptions options = (FixedWidthRecordLayoutOptions) layout.getOptions();
            RecordLayoutDataType dataType = options.getDataType();
            if(dataType == RecordLayoutDataType.BYTES && type == NativeTypes.STRING.getInstance()){
                throw new GHException(MessageFormat.format(GHMessages.RecordLayoutFieldExpander_bytesOnStringNodeErrorMessage, RecordLayoutDataType.BYTES.getDisplayText()));
            }
        }
    }

    @Override
    protected void doExpandField(final MessageFieldNode parentNode, final ExpandSettings settings) throws Exception {
        final RecordLayout recordLayout = getRecordLayout();
        validateLayoutForNodeType(recordLayout, parentNode.getType());

        // Records whether this call turned rule lookup off, so the finally block turns it back on
        // only in that case, even when expansion throws.
        boolean enable = false;
        try {
            if (parentNode.isRuleLookupEnabled()) {
                parentNode.setRuleLookupEnabled( false);
                enable = true;
            }

            final MessageFieldNode recordRoot = createRecordRoot(parentNode);

            RecordLayoutTypeFieldExpander typeExpander = recordLayout.getType().createExpander();

            final String nodeContents = parentNode.getExpression();
            // Blank or whitespace-only contents produce a default record instead of being parsed.
            if (StringUtils.isNotBlank(nodeContents)) {
                typeExpander.expand(
                        parentNode,
                        settings,
                        recordLayout,
                        getProperties().getSchemaName(),
                        recordRoot,
                        nodeContents);
            } else {
                typeExpander.createDefault(parentNode, settings, recordLayout, getProperties().getSchemaName(), recordRoot);
            }
            parentNode.addChild(recordRoot);
            recordRoot.setSchemaName(getProperties().getSchemaName());

            // Retain the message structure rather than treating the children
            // as unstructured fields.
            parentNode.setCoreType(parentNode.getType());
            parentNode.setFieldExpanderProperties(getProperties());

            // The expression is cleared last, after the record root and properties are attached,
            // so the text now lives only in the child tree.
            parentNode.setExpression( "", NativeTypes.MESSAGE.getInstance());
        } finally {
            if ( enable) {
                MessageFieldNodes.setRuleLookupEnabled(parentNode, true, true);
            }
        }

    }

    /**
     * @return the existingRecordLayout
     */
    public RecordLayout getExistingRecordLayout() {
        return this.existingRecordLayout;
    }

    private MessageFieldNode createRecordRoot(final MessageFieldNode parentNode) {
        final MessageFieldNode recordRoot = parentNode.createNewNode();
        recordRoot.setName( RecordLayoutSchemaSource.SCHEMA_RECORD_ROOT_NAME);
        // Keeps the node's current value but changes its type to MESSAGE.
        recordRoot.setValue(recordRoot.getValue(), NativeTypes.MESSAGE.getInstance());
        return recordRoot;
    }

    /**
     * The constructor's layout takes precedence. Without one, the layout comes only from a
     * RecordLayoutSchemaSource; any other source gives null.
     */
    private RecordLayout getRecordLayout() {
        if (this.existingRecordLayout != null) {
            return this.existingRecordLayout;
        }

        final SchemaSource schemaSource = getProperties().getSchemaSource();
        if (schemaSource instanceof RecordLayoutSchemaSource) {
            final RecordLayoutSchemaSource recordLayoutSource = (RecordLayoutSchemaSource) schemaSource;
            return recordLayoutSource.getRecordLayout();
        } else {
            return null;
        }
    }
}
