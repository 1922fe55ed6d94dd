/*
 * Backs a file-schema resource in the project and also acts as the field expander factory for it.
 * Configs saved in format "1.0" are rewritten on restore into the current schema source layout
 * before the superclass reads them, and "2.0" is the version this class reports. Expander requests
 * delegate to one FileSchemaFieldExpanderFactory; when an expander instance is built, the current
 * schema source state is first turned into a FileSchema and passed along.
 */
package com.talnoro.files.schema.editableresource;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderFactory;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.schema.ConditionType;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.expander.FileSchemaFieldExpanderFactory;
import com.talnoro.files.schema.ui.FileSchemaEditor;
import com.talnoro.ghTester.applicationmodel.ApplicationModelUtils;
import com.talnoro.ghTester.gui.ResourceDeserialisationContext;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;
import com.talnoro.schema.factory.swing.SchemaSourceFactory;
import com.talnoro.schema.factory.swing.SchemaSourcePanel;
import com.talnoro.utils.GeneralUtils;

import java.util.Iterator;

public class FileSchemaEditableResource extends SchemaSourceDefinition implements IFieldExpanderFactory {

    @Deprecated
    public static final String FILE_SCHEMA_CONFIG = "fileSchema"; //$NON-NLS-1$

    @Deprecated
    public static final String CONFIG_CONDITION_VALUE = "value";

    public FileSchemaEditableResource(final Project project, final SchemaSourceFactory template) {
        super(project, template);
    }

    @Override
    public String getVersion() {
        return "2.0";
    }

    @Override
    public void restoreResourceState(final Config config, final ResourceDeserialisationContext context) {
        final String version = getSerialisedVersion();
        // Only version "1.0" configs are migrated; any other version goes straight to the
        // superclass.
        if ("1.0".equals(version)) {

            // The old "fileSchema" node is taken out of the config, and its record children are
            // moved into the new schema source node built below.
            final Config fileSchema = config.getChild(FILE_SCHEMA_CONFIG);
            config.removeChild(fileSchema);

            // The new schema source node is keyed by the URI-encoded resource ID and named after
            // the application item.
            Config schemaSource = SchemaSourcePanel.createSchemaSourceConfig(GeneralUtils.encodeURIString(getID()));
            schemaSource.set("name", //$NON-NLS-1$
                    ApplicationModelUtils.getApplicationItemName(this));

            // Migrated schemas get a newline-splitting packetiser with writing turned off, saved
            // as the "settings" child.
            SplitTokenPacketiser stp = SplitTokenPacketiser.createNewLineInstance();
            stp.setWriteEnabled(false);

            final Config settings = schemaSource.createNew("settings");
            stp.saveState (settings);
            schemaSource.addChild (settings);

            // One shared "group" node is created on the first grouped record only, so a schema
            // without grouped records gets no group node at all.
            Config grouping = null;

            Iterator<Config> records = fileSchema.getChildren().iterator();
            while (records != null && records.hasNext()) {
                final Config rc = records.next();

                // X_handleGroupedRecord both tests and rewrites the record's grouping condition,
                // so a grouped record is already in the new form when it is placed under the
                // group.
                if (!X_handleGroupedRecord(rc)) {
                    schemaSource.addChild(rc);

                } else {
                    if (grouping == null) {
                        grouping = fileSchema.createNew("group");
                        schemaSource.addChild(grouping);
                    }

                    grouping.addChild(rc);

                }
            }

            // The migrated node is added before the superclass call so that restoreResourceState
            // in the superclass sees the new layout.
            config.addChild(schemaSource);
        }
        super.restoreResourceState(config, context);
    }

    /**
     * Looks two levels down, from record to each condition container and then to each condition.
     * The first condition whose "type" matches the grouping value type is rewritten and ends the
     * search; later matches are left as they are. For example, type=CONTAINS_GROUPING_VALUE with
     * value="a/b" becomes fieldPath="a/b", with "value" removed and "recordRef" set to null.
     */
    private boolean X_handleGroupedRecord(final Config rc) {
        for (final Iterator<Config> conditions = rc.getChildren().iterator(); conditions.hasNext();) {
            final Config cc = conditions.next();

            for (final Iterator<Config> scc = cc.getChildren().iterator(); scc.hasNext();) {
                final Config c = scc.next();

                if (c.getString("type", "").equals(ConditionType.CONTAINS_GROUPING_VALUE.toString())) {
                    final String depValue = c.getString(CONFIG_CONDITION_VALUE, "");
                    c.getParameters_remove(CONFIG_CONDITION_VALUE);
                    c.set("recordRef", (String) null);
                    c.set("fieldPath", depValue);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public SchemaSourceDefinition create(final Project project) {
        // The new instance shares this resource's schema source factory but belongs to the given
        // project.
        return new FileSchemaEditableResource(project, getSchemaSourceFactory());
    }

    @Override
    public String getType() {
        return "file_schema";
    }

    @Override
    public ResourceViewer getResourceViewer() {
        return new FileSchemaEditor(this);
    }

    /**
     * Every expander call on this resource goes through this single factory instance.
     */
    private final FileSchemaFieldExpanderFactory m_factory = new FileSchemaFieldExpanderFactory();

    @Override
    public IFieldExpanderPropertiesEditor createEditor() {
        return m_factory.createEditor();
    }

    @Override
    public IFieldExpander createFieldExpanderInstance(final FieldExpanderProperties properties) {
        // Each call saves the current schema source state into a new XML config and restores a
        // fresh FileSchema from it, so the expander sees the state as it is at that moment.
        SimpleXMLConfig config = new SimpleXMLConfig();
        saveSchemaSourceState(config);

        FileSchema schema = new FileSchema();
        schema.restoreState(config);

        return m_factory.createFieldExpanderInstance(properties, schema);
    }

    @Override
    public String[] getPropertyNames(final boolean forDeserializtion) {
        return m_factory.getPropertyNames(forDeserializtion);
    }

    @Override
    public void updatePropertiesForNode(final MessageFieldNode node, final FieldExpanderProperties properties) {
        m_factory.updatePropertiesForNode(node, properties);
    }
}
