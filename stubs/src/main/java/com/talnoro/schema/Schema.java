// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Schema {
    default com.talnoro.schema.ElementCollection getDefinitions() {
        return null;
    }
    default com.talnoro.schema.ElementCollection getRoots() {
        return null;
    }
    default com.talnoro.schema.ElementCollection getScalars() {
        return null;
    }
    default void setName(Object p0) {
    }
    default void setTargetNamespace(String p0) {
    }
}
