// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema.factory.swing;

public abstract class AbstractSchemaSourceFactory implements SchemaSourceFactory {
    public AbstractSchemaSourceFactory() {
    }
}
