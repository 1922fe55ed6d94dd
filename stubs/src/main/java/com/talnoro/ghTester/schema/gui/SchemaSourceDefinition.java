// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.schema.gui;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.factory.swing.SchemaSourceFactory;
import com.talnoro.schema.factory.swing.SchemaSourcePanel;
import com.talnoro.tags.TagDataStore;

/**
 * A resource that defines a schema source. Saved as a config with its version and a
 * {@code schemaSource} child holding the schema source state.
 */
public class SchemaSourceDefinition implements EditableResource {
    private final Project m_project;
    private final SchemaSourceFactory m_factory;
    private final Config m_state = new SimpleXMLConfig(SchemaSourcePanel.SCHEMA_SOURCE_CONFIG);
    private String m_id;
    private String m_serialisedVersion;

    public SchemaSourceDefinition(Project project, SchemaSourceFactory factory) {
        m_project = project;
        m_factory = factory;
    }

    public SchemaSourceDefinition create(Project project) {
        return new SchemaSourceDefinition(project, m_factory);
    }

    public IFieldExpanderPropertiesEditor createEditor() {
        return null;
    }

    public IFieldExpander createFieldExpanderInstance(FieldExpanderProperties properties) {
        return null;
    }

    public String[] getPropertyNames(boolean forDeserialisation) {
        return new String[0];
    }

    public void updatePropertiesForNode(MessageFieldNode node, FieldExpanderProperties properties) {
    }

    public ResourceViewer getResourceViewer() {
        return null;
    }

    public String getID() {
        return m_id;
    }

    public void setID(String id) {
        m_id = id;
    }

    public Project getProject() {
        return m_project;
    }

    public SchemaSourceFactory getSchemaSourceFactory() {
        return m_factory;
    }

    /** The schema source the saved state describes; its id is this resource's. */
    public SchemaSource createSchemaSource() {
        Config state = new SimpleXMLConfig(SchemaSourcePanel.SCHEMA_SOURCE_CONFIG);
        saveSchemaSourceState(state);
        state.set("id", m_id);
        return m_factory.create(state, null, null);
    }

    public TagDataStore getTagDataStore() {
        return new ProjectTagDataStore(m_project);
    }

    @Override
    public String getType() {
        return null;
    }

    public String getVersion() {
        return "1.0";
    }

    /** The version the resource was saved with, while it is being restored. */
    public String getSerialisedVersion() {
        return m_serialisedVersion;
    }

    public void setSerialisedVersion(String version) {
        m_serialisedVersion = version;
    }

    public void restoreResourceState(Config config, ResourceDeserialisationContext context) {
        Config state = config.getChild(SchemaSourcePanel.SCHEMA_SOURCE_CONFIG);
        if (state != null) {
            restoreSchemaSourceState(state);
        }
    }

    public void saveResourceState(Config config) {
        config.set("version", getVersion());
        Config state = config.createNew(SchemaSourcePanel.SCHEMA_SOURCE_CONFIG);
        saveSchemaSourceState(state);
        config.addChild(state);
    }

    public void restoreSchemaSourceState(Config config) {
        m_state.clear();
        config.copyTo(m_state);
    }

    public void saveSchemaSourceState(Config config) {
        m_state.copyTo(config);
    }
}
