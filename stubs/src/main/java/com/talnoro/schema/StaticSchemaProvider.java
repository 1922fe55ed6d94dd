// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

/** The schema provider of the open project. */
public class StaticSchemaProvider {
    private static SchemaProvider s_provider;

    public static SchemaProvider getSchemaProvider() {
        return s_provider;
    }

    public static void setSchemaProvider(SchemaProvider provider) {
        s_provider = provider;
    }
}
