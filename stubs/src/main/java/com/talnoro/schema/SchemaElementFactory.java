// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemaElementFactory {
    public static com.talnoro.schema.AssocDef createAssocDef() {
        return null;
    }
    public static com.talnoro.schema.Definition createDefinition() {
        return null;
    }
    public static com.talnoro.schema.Root createRoot(String p0) {
        return null;
    }
    public static com.talnoro.schema.Scalar createScalar(String p0, String p1) {
        return null;
    }
    public static com.talnoro.schema.Schema createSchema() {
        return null;
    }
}
