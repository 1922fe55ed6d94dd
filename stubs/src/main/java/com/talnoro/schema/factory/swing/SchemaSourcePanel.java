// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema.factory.swing;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;

public class SchemaSourcePanel {
    /** The name of a resource's schema source state within its saved file. */
    public static final String SCHEMA_SOURCE_CONFIG = "schemaSource";

    public static Config createSchemaSourceConfig(Object uri) {
        Config config = new SimpleXMLConfig(SCHEMA_SOURCE_CONFIG);
        config.set("uri", uri);
        return config;
    }
}
