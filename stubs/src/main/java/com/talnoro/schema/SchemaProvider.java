// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SchemaProvider {
    default Object getSchema(String p0) {
        return null;
    }
    default com.talnoro.schema.SchemaSource getSource(String p0) {
        return null;
    }
}
