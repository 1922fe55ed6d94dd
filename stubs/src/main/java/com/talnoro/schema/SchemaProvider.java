// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

/** The schema sources of the project, by resource id, and the schemas they build. */
public interface SchemaProvider {
    Schema getSchema(String id);

    SchemaSource getSource(String id);
}
