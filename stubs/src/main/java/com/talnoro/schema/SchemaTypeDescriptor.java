// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemaTypeDescriptor {
    public SchemaTypeDescriptor(String p0, String p1, String p2, com.talnoro.schema.SchemaTypeDescriptor.SchemaCategory p3) {
    }
    public String getIconPath() {
        return null;
    }
    public Object getName() {
        return null;
    }

    public static enum SchemaCategory {
        Other;
    }
}
