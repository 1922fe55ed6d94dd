// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema.factory.swing;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemaSourcePanel {
    public static com.talnoro.config.Config createSchemaSourceConfig(Object p0) {
        return null;
    }
}
