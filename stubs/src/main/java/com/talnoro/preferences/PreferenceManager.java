// Stand-in for the host program, which cannot be had here.
package com.talnoro.preferences;

import java.util.HashMap;
import java.util.Map;

import com.talnoro.preferences.api.PreferencePlugin;

/** Preference values by key, falling back to the defaults the plug-ins register. */
public class PreferenceManager {
    private static final PreferenceManager INSTANCE = new PreferenceManager();
    private final Map<String, String> m_defaults = new HashMap<>();
    private final Map<String, String> m_values = new HashMap<>();

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    public void register(PreferencePlugin plugin) {
        m_defaults.put(plugin.getKey(), plugin.getDefaultValue());
    }

    public String getValue(String key) {
        String value = m_values.get(key);
        return value != null ? value : m_defaults.get(key);
    }

    public void setValue(String key, String value) {
        m_values.put(key, value);
    }
}
