// Stand-in for the host program, which cannot be had here.
package com.talnoro.preferences.api;

/** A preference a plug-in adds, with its default value. */
public class PreferencePlugin {
    public static final String EXTENSION_POINT_ID = "com.talnoro.preferences.api.PreferencePlugin";

    private final String m_key;
    private final String m_defaultValue;

    public PreferencePlugin(String key, String defaultValue) {
        m_key = key;
        m_defaultValue = defaultValue;
    }

    public String getKey() {
        return m_key;
    }

    public String getDefaultValue() {
        return m_defaultValue;
    }
}
