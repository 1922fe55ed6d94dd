package com.talnoro.files.schema;

/**
 * A marker interface for specifying an entry in a schema.
 */
public interface FileSchemaEntry {

// nothing need to be declared here, this is a marker interface for now.

}
