// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemaSourceUtils {
    public static com.talnoro.schema.Schema loadSchema(Object p0) {
        return null;
    }
    public static void storeSchema(Object p0, com.talnoro.schema.Schema p1) {
    }
}
