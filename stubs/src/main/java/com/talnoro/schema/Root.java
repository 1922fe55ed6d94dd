// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Root {
    default com.talnoro.schema.Definition getReferencedDefinition() {
        return null;
    }
    default void setName(String p0) {
    }
    default void setSchema(com.talnoro.schema.Schema p0) {
    }
}
