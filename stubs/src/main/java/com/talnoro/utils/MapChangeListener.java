// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MapChangeListener {

    public static class Change {
        public Object getKey() {
            return null;
        }
        public Map<?, ?> getMap() {
            return new java.util.HashMap<>();
        }
    }
}
