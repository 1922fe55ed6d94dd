// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Transport {
    default Object getDisplayName() {
        return null;
    }
    default boolean isTestable() {
        return false;
    }
    default void setDisplayName(Object p0) {
    }
    default void setID(Object p0) {
    }
    default void setType(Object p0) {
    }
    default boolean testTransport(StringBuilder p0) {
        return false;
    }
}
