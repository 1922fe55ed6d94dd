// Stand-in for the host program, which cannot be had here.
package com.greenhat.util.diff;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Difference {
    default List<Object> getKeys() {
        return new java.util.ArrayList<>();
    }
    default String getLeftHandFile() {
        return null;
    }
    default List<Object> getLeftValues() {
        return new java.util.ArrayList<>();
    }
    default String getRightHandFile() {
        return null;
    }
    default List<Object> getRightValues() {
        return new java.util.ArrayList<>();
    }
    default com.greenhat.util.diff.DifferenceType getType() {
        return null;
    }
}
