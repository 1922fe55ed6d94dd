// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

/** A kind of schema, by id, with a name to show. */
public class SchemaType {
    private final String m_id;
    private final String m_displayName;

    public SchemaType(String id, String displayName) {
        m_id = id;
        m_displayName = displayName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SchemaType && m_id.equals(((SchemaType) o).m_id);
    }

    @Override
    public int hashCode() {
        return m_id.hashCode();
    }
}
