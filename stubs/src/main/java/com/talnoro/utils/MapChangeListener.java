// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Map;

/** Listens for changes of a map's entries. */
public interface MapChangeListener {

    /** The change of one key of a map. */
    public static class Change {
        private final Map<?, ?> m_map;
        private final Object m_key;

        public Change(Map<?, ?> map, Object key) {
            m_map = map;
            m_key = key;
        }

        public Object getKey() {
            return m_key;
        }

        public Map<?, ?> getMap() {
            return m_map;
        }
    }
}
