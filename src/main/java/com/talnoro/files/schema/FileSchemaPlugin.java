/*
 * Registers file schema support as seven extensions, each tagged with a uid string, and builds the
 * matching object when asked for that uid. getExtensions and getInstance must use the same uid
 * strings, since a uid listed but not matched in getInstance yields null. getInstance builds a new
 * object on every call, and the type, resource and formatter objects share one schema type
 * descriptor.
 */
package com.talnoro.files.schema;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature;
import com.talnoro.a3.packetiser.PacketiserPlugin;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.editableresource.FileSchemaEditableResource;
import com.talnoro.files.schema.editableresource.FileSchemaSourceTemplate;
import com.talnoro.files.schema.expander.DynamicPacketiserPlugin;
import com.talnoro.files.schema.expander.FileSchemaFieldExpanderFactory;
import com.talnoro.ghTester.applicationmodel.ApplicationModelRoot;
import com.talnoro.ghTester.applicationmodel.extensions.ApplicationModelPlugin;
import com.talnoro.ghTester.domainmodel.extensions.DomainModelLogicalItemPlugin;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.schema.SchemaTypeDescriptor;
import com.talnoro.schema.SchemaTypePlugin;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;

import java.util.ArrayList;
import java.util.List;

public class FileSchemaPlugin extends A3Plugin {

    /**
     * Shared by the schema type, editable resource and node formatter registrations, so all three
     * carry the same name, icon path, description and category.
     */
    private static final SchemaTypeDescriptor FILE_SCHEMA_TYPE_DESCRIPTOR =
        new SchemaTypeDescriptor(
            GHMessages.FileSchemaPlugin_fileSchemas,
            FileSchemaConstants.FILE_SCHEMA_ICON_PATH,
            FileSchemaConstants.DESCRIPTION,
            SchemaTypeDescriptor.SchemaCategory.Other);

    private final String DESCRIPTION =
        GHMessages.FileSchemaPlugin_description;

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    /**
     * Static, so one list is shared by every instance of the plugin; it is created when the class
     * loads.
     */
    private static List<A3Extension> m_extensions;

    static {
        if (m_extensions == null) {
            m_extensions = new ArrayList<A3Extension>();
        }
    }

    @Override
    public Iterable<A3Extension> getExtensions() {
        // Each call fills the shared list anew with the seven extensions and returns it.
        m_extensions.clear();
        m_extensions.add(new A3Extension(EditableResourcePlugin.EXTENSION_POINT_ID,
                                        "file.schema.resource"));
        m_extensions.add(new A3Extension(ApplicationModelPlugin.EXTENSION_POINT_ID,
                                        "file.schema.app"));
        m_extensions.add(new A3Extension(DomainModelLogicalItemPlugin.EXTENSION_POINT_ID,
                                        "file.schema.domain"));
        m_extensions.add(new A3Extension(NodeFormatterFeature.EXTENSION_POINT_ID,
                "file.schema.format"));
        m_extensions.add(new A3Extension(SchemaTypePlugin.EXTENSION_POINT_ID,
                                        "file.schema.type"));
        m_extensions.add(new A3Extension(FieldExpanderPlugin.EXTENSION_POINT_ID,
                                        "file.schema.expander"));
        m_extensions.add(new A3Extension(PacketiserPlugin.EXTENSION_POINT_ID,
                                        "file.schema.packetiser.dynamic"));

        // The caller gets the shared list itself, so its contents are cleared and rebuilt by the
        // next getExtensions call on any instance.
        return m_extensions;
    }

    @Override
    public Object getInstance(final String uid) {
        // A null uid and any uid not matched below both give null.
        if (uid == null) {
            return null;
        }

        if ("file.schema.type".equals(uid)) {
            // A new plugin is built per call; it uses the same SchemaType as the field expander
            // below.
            final SchemaTypePlugin plugin = new SchemaTypePlugin(
                FileSchemaConstants.SCHEMA_TYPE,
                FILE_SCHEMA_TYPE_DESCRIPTOR, true, null);
            return plugin;
        }
        if ("file.schema.resource".equals(uid)) {
            // The resource pairs a FileSchemaSourceTemplate with the shared descriptor and the
            // "str" extension from FileSchemaConstants.
            final EditableResourcePlugin plug = EditableResourcePlugin.createPluginSchema(
                    new FileSchemaEditableResource(null,
                                                   new FileSchemaSourceTemplate()),
                                                   FILE_SCHEMA_TYPE_DESCRIPTOR, 
                                                   FileSchemaConstants.FILE_EXTENSION);
            return plug;

        }
        if ("file.schema.format".equals(uid)) {
            // NODE_FORMATTER_ID is passed in two places, alongside the STRING native type and a
            // one-element array holding BYTE_ARRAY.
            final NodeFormatterFeature feature =
                    new NodeFormatterFeature(FileSchemaConstants.NODE_FORMATTER_ID,
                            FILE_SCHEMA_TYPE_DESCRIPTOR,
                            null, null, FileSchemaConstants.NODE_FORMATTER_ID, null, null, NativeTypes.STRING.getInstance(), new Type[] {NativeTypes.BYTE_ARRAY.getInstance()});
            return feature;
        }
        if ("file.schema.expander".equals(uid)) {
             // Expansion is handled by FileSchemaFieldExpanderFactory and tied to the same
             // SCHEMA_TYPE as the schema type plugin.
             final FieldExpanderPlugin plugin = 
                    new FieldExpanderPlugin(FileSchemaConstants.FIELD_EXPANDER_ID,
                                            new FileSchemaFieldExpanderFactory(),
                                            FileSchemaConstants.SCHEMA_TYPE);
            return plugin;
        }

        if("file.schema.app".equals(uid)){
            // Application and domain model registrations both use TEMPLATE_TYPE; the application
            // model one is also given ApplicationModelRoot.LOGICAL.
            return new ApplicationModelPlugin(FileSchemaConstants.TEMPLATE_TYPE, ApplicationModelRoot.LOGICAL);
        }

        if("file.schema.domain".equals(uid)){
            return new DomainModelLogicalItemPlugin(FileSchemaConstants.TEMPLATE_TYPE);
        }

        if("file.schema.packetiser.dynamic".equals(uid)){
            return new DynamicPacketiserPlugin();
        }
        return null;
    }

   
}
