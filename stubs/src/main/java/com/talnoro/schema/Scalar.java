// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

/** A simple type of a schema, by id. */
public class Scalar {
    private final String m_id;
    private final String m_name;

    public Scalar(String id, String name) {
        m_id = id;
        m_name = name;
    }

    public String getID() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }
}
