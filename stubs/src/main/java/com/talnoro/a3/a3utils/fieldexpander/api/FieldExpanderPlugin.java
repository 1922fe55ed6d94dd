// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.schema.SchemaType;

/** A field expander a plug-in adds: its id, its factory and the schema type it expands with. */
public class FieldExpanderPlugin {
    public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin";

    private final String m_id;
    private final AbstractFieldExpanderFactory m_factory;
    private final SchemaType m_schemaType;

    public FieldExpanderPlugin(String id, AbstractFieldExpanderFactory factory, SchemaType schemaType) {
        m_id = id;
        m_factory = factory;
        m_schemaType = schemaType;
    }

    public String getId() {
        return m_id;
    }

    public AbstractFieldExpanderFactory getFactory() {
        return m_factory;
    }

    public SchemaType getSchemaType() {
        return m_schemaType;
    }
}
