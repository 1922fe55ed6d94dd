// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.HashMap;
import java.util.Map;

/**
 * The schemas built so far, by schema source id. Each is kept with the settings of the newest
 * source of that id when it was stored, so a source with other settings sees it as stale.
 */
public class SchemaSourceUtils {
    private static final Map<String, Schema> s_schemas = new HashMap<>();
    private static final Map<String, String> s_storedStates = new HashMap<>();
    private static final Map<String, String> s_latestStates = new HashMap<>();

    public static synchronized Schema loadSchema(Object id) {
        return s_schemas.get(String.valueOf(id));
    }

    public static synchronized void storeSchema(Object id, Schema schema) {
        String key = String.valueOf(id);
        s_schemas.put(key, schema);
        s_storedStates.put(key, s_latestStates.get(key));
    }

    static synchronized void sourceCreated(String id, String state) {
        s_latestStates.put(id, state);
    }

    static synchronized boolean isStored(String id, String state) {
        return state.equals(s_storedStates.get(id));
    }
}
