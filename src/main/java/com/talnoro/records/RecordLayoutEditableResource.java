/*
 * Project resource that defines a record layout schema and also acts as the field expander factory
 * for it. Expander requests are passed to a RecordLayoutFieldExpanderFactory. Creating an expander
 * first rebuilds the layout from this resource's current schema source state, so each expander is
 * bound to the layout as it stands at that moment, not to the layout named in the properties.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderFactory;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;
import com.talnoro.records.ui.RecordLayoutEditor;
import com.talnoro.schema.factory.swing.SchemaSourceFactory;

public class RecordLayoutEditableResource extends SchemaSourceDefinition implements IFieldExpanderFactory {

    public RecordLayoutEditableResource(final Project project, final SchemaSourceFactory factory) {
        super(project, factory);
    }

    /**
     * @see com.talnoro.ghTester.schema.gui.SchemaSourceDefinition#create(com.talnoro.ghTester.project.core.Project)
     */
    @Override
    public SchemaSourceDefinition create(final Project project) {
        return new RecordLayoutEditableResource(project, getSchemaSourceFactory());
    }

    /**
     * @see com.talnoro.ghTester.schema.gui.SchemaSourceDefinition#getResourceViewer()
     */
    @Override
    public ResourceViewer<SchemaSourceDefinition> getResourceViewer() {
        return new RecordLayoutEditor(this);
    }

    /**
     * @see com.talnoro.config.ConfigSerializable#getType()
     */
    @Override
    public String getType() {
        return RecordLayoutConstants.TEMPLATE_TYPE;
    }

    /**
     * Initialised with the instance before the constructor body runs, so the delegating methods
     * below always have a factory.
     */
    private final RecordLayoutFieldExpanderFactory m_factory = new RecordLayoutFieldExpanderFactory();

    @Override
    public IFieldExpanderPropertiesEditor createEditor() {
        return m_factory.createEditor();
    }

    @Override
    public IFieldExpander createFieldExpanderInstance(FieldExpanderProperties properties) {
        // Rebuilt on every call, so later edits to the resource affect only expanders created
        // afterwards.
        final RecordLayout recordLayout = RecordLayoutConfigUtils.buildLayoutFromResource(this);
        return m_factory.createFieldExpanderInstance(properties, recordLayout);
    }

    @Override
    public String[] getPropertyNames(boolean forDeserializtion) {
        return m_factory.getPropertyNames(forDeserializtion);
    }

    @Override
    public void updatePropertiesForNode(MessageFieldNode node, FieldExpanderProperties properties) {
        m_factory.updatePropertiesForNode(node, properties);
    }
}
