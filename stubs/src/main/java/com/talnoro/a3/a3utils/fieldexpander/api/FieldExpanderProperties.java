// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FieldExpanderProperties {
    default String get(String p0) {
        return null;
    }
    default String getSchemaName() {
        return null;
    }
    default com.talnoro.schema.SchemaProvider getSchemaProvider() {
        return null;
    }
    default com.talnoro.schema.SchemaSource getSchemaSource() {
        return null;
    }
    default void put(String p0, String p1) {
    }
    default void setRoot(String p0) {
    }
    default void setSchemaName(String p0) {
    }
}
