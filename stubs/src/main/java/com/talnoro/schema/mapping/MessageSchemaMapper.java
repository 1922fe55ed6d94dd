// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema.mapping;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageSchemaMapper {
    public static void mapToSchema(com.talnoro.a3.a3utils.MessageFieldNode p0) {
    }
    public static void mapToSchema(com.talnoro.schema.SchemaProvider p0, com.talnoro.a3.a3utils.MessageFieldNode p1) {
    }
}
