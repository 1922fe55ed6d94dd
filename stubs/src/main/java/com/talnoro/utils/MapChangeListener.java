// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Map;

/** Told of each change of a map. */
public interface MapChangeListener {

    /** The key that changed and the map as it is now. */
    public static class Change {
        private final Object m_key;
        private final Map<?, ?> m_map;

        public Change(Object key, Map<?, ?> map) {
            m_key = key;
            m_map = map;
        }
        public Object getKey() {
            return m_key;
        }
        public Map<?, ?> getMap() {
            return m_map;
        }
    }
}
