// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

/** Gives a schema, built from its settings. */
public interface SchemaSource {
    Object getDisplayName();

    Schema refreshSchema(SchemaWarningHandler handler) throws Exception;
}
