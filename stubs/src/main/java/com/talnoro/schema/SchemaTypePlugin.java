// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemaTypePlugin {
    public SchemaTypePlugin(com.talnoro.schema.SchemaType p0, com.talnoro.schema.SchemaTypeDescriptor p1, boolean p2, Object p3) {
    }
    public static final String EXTENSION_POINT_ID = "com.talnoro.schema.SchemaTypePlugin";
}
