// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

/** A root of a schema: a name and the id of the definition it is. */
public class Root {
    private final String m_id;
    private String m_name;
    private Schema m_schema;

    public Root(String id) {
        m_id = id;
    }

    public String getID() {
        return m_id;
    }

    /** The definition of the schema set on the root, or null. */
    public Definition getReferencedDefinition() {
        return m_schema == null ? null : m_schema.getDefinition(m_id);
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setSchema(Schema schema) {
        m_schema = schema;
    }
}
