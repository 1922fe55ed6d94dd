// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Definition {
    default void addChild(com.talnoro.schema.AssocDef p0) {
    }
    default List<?> getChildrenRO() {
        return new java.util.ArrayList<>();
    }
    default String getID() {
        return null;
    }
    default void setID(String p0) {
    }
    default void setMaxChild(int p0) {
    }
    default void setMinChild(int p0) {
    }
    default void setName(String p0) {
    }
    default void setNameFixed(boolean p0) {
    }
}
