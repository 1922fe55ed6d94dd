// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface AssocDef {
    default void addChild(com.talnoro.schema.AssocDef p0) {
    }
    default String getAdditionalInfo() {
        return null;
    }
    default void setAdditionalInfo(String p0) {
    }
    default void setAnySimpleType(boolean p0) {
    }
    default void setDefaultOccurs(int p0) {
    }
    default void setGroup(int p0) {
    }
    default void setID(String p0) {
    }
    default void setIDFixed(boolean p0) {
    }
    default void setMaxChild(int p0) {
    }
    default void setMaxOccurs(int p0) {
    }
    default void setMinChild(int p0) {
    }
    default void setMinOccurs(int p0) {
    }
    default void setName(String p0) {
    }
    default void setNameFixed(boolean p0) {
    }
    default void setNoEmptyNames(boolean p0) {
    }
    default void setValue(String p0) {
    }
}
