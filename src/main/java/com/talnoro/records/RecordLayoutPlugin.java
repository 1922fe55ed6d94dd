/*
 * Registers record layout support with the host plugin framework. It advertises six extensions,
 * each pairing an extension point with a local ID, and builds the matching object when the
 * framework asks for one by that ID. The schema type, editable resource and node formatter objects
 * share one schema type descriptor. The node formatter is linked to the field expander through a
 * shared expander ID. getExtensions and getInstance must stay in step, since an ID listed in one
 * but not handled in the other yields no object.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.applicationmodel.ApplicationModelRoot;
import com.talnoro.ghTester.applicationmodel.extensions.ApplicationModelPlugin;
import com.talnoro.ghTester.domainmodel.extensions.DomainModelLogicalItemPlugin;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.schema.SchemaTypeDescriptor;
import com.talnoro.schema.SchemaTypePlugin;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;

import java.util.Arrays;

public class RecordLayoutPlugin extends A3Plugin {
    /**
     * Built once for the class and passed to three of the objects built in getInstance, so all of
     * them get the same label, icon, description and category.
     */
    private static final SchemaTypeDescriptor LAYOUT_SCHEMA_TYPE_DESCRIPTOR = new SchemaTypeDescriptor(GHMessages.RecordLayoutPlugin_recordLayouts,
                                                                                                       RecordLayoutConstants.SCHEMA_ICON_PATH,
                                                                                                       GHMessages.RecordLayoutPlugin_recordLayoutDescription,
                                                                                                       SchemaTypeDescriptor.SchemaCategory.Other);

    private final String DESCRIPTION = GHMessages.RecordLayoutPlugin_supportRecordLayout;

    /**
     * Each second argument is the key getInstance compares against; an entry added here without a
     * matching branch there makes getInstance return null for it.
     */
    private final A3Extension[] m_extensions = {
    new A3Extension(SchemaTypePlugin.EXTENSION_POINT_ID,                "recordlayout.schema.source.plugin"),
    new A3Extension(NodeFormatterFeature.EXTENSION_POINT_ID,            "recordlayout.nodeformatter"),
    new A3Extension(FieldExpanderPlugin.EXTENSION_POINT_ID,             "recordlayout.fieldexpander"),
    new A3Extension(EditableResourcePlugin.EXTENSION_POINT_ID,          "recordlayout.resource"),
    new A3Extension(ApplicationModelPlugin.EXTENSION_POINT_ID,          "recordlayout.item"),
    new A3Extension(DomainModelLogicalItemPlugin.EXTENSION_POINT_ID,    "recordlayout.logical")
    };

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    @Override
    public Iterable<A3Extension> getExtensions() {
        // Arrays.asList wraps the array rather than copying it, so the list has a fixed size and
        // reflects this field.
        return Arrays.asList(m_extensions);
    }

    @Override
    public Object getInstance(String extensionID) {

        // A null extensionID throws NullPointerException at this first equals call; every branch
        // builds a new object on each call, and nothing is cached.
        if (extensionID.equals("recordlayout.schema.source.plugin")) {
            return new SchemaTypePlugin(RecordLayoutSchemaSource.SCHEMA_TYPE_NAME, LAYOUT_SCHEMA_TYPE_DESCRIPTOR, true, null);

        }
        if (extensionID.equals("recordlayout.resource")) {
            return EditableResourcePlugin.createPluginSchema(new RecordLayoutEditableResource(null,
                                                                                               new RecordLayoutSchemaSourceTemplate()),
                                                               LAYOUT_SCHEMA_TYPE_DESCRIPTOR, "rcl");
        }
        if (extensionID.equals("recordlayout.nodeformatter")) {
            // Uses FIELD_EXPANDER_ID, the same ID given to the FieldExpanderPlugin below, which
            // ties this formatter to that expander; it also passes the native string type and a
            // one-element array holding the native byte-array type.
            return new NodeFormatterFeature(RecordLayoutConstants.NODE_FORMATTER_ID, LAYOUT_SCHEMA_TYPE_DESCRIPTOR, null, null, RecordLayoutConstants.FIELD_EXPANDER_ID, null, null,
                                            NativeTypes.STRING.getInstance(), new Type[] {NativeTypes.BYTE_ARRAY.getInstance()});
        }

        if (extensionID.equals("recordlayout.fieldexpander")) {
            return new FieldExpanderPlugin(RecordLayoutConstants.FIELD_EXPANDER_ID, new RecordLayoutFieldExpanderFactory(), RecordLayoutSchemaSource.SCHEMA_TYPE_NAME);
        }
        if (extensionID.equals("recordlayout.item")) {
            return new ApplicationModelPlugin(RecordLayoutConstants.TEMPLATE_TYPE, ApplicationModelRoot.LOGICAL);
        }
        if (extensionID.equals("recordlayout.logical")) {
            return new DomainModelLogicalItemPlugin(RecordLayoutConstants.TEMPLATE_TYPE);
        }

        // Reached for any ID not listed in m_extensions.
        return null;
    }
}
