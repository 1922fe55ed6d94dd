// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.editableresources.extensions;

import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;
import com.talnoro.schema.SchemaTypeDescriptor;

/** A kind of resource: the prototype the host creates new ones from, and its file extension. */
public class EditableResourcePlugin {
    public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin";

    private final EditableResource m_template;
    private final SchemaTypeDescriptor m_descriptor;
    private final String m_extension;

    private EditableResourcePlugin(EditableResource template, SchemaTypeDescriptor descriptor, String extension) {
        m_template = template;
        m_descriptor = descriptor;
        m_extension = extension;
    }

    public static EditableResourcePlugin createPluginSchema(SchemaSourceDefinition template, SchemaTypeDescriptor descriptor, String extension) {
        return new EditableResourcePlugin(template, descriptor, extension);
    }

    public static EditableResourcePlugin createPluginTransport(TransportDefinition template, String extension) {
        return new EditableResourcePlugin(template, null, extension);
    }

    public EditableResource getTemplate() {
        return m_template;
    }

    public SchemaTypeDescriptor getDescriptor() {
        return m_descriptor;
    }

    public String getExtension() {
        return m_extension;
    }
}
