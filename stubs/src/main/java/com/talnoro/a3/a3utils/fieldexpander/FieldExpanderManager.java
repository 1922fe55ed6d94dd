// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander;

import java.util.HashMap;
import java.util.Map;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;

/** The field expanders the plug-ins register, by id. */
public class FieldExpanderManager {
    private static final FieldExpanderManager INSTANCE = new FieldExpanderManager();
    private final Map<String, FieldExpanderPlugin> m_plugins = new HashMap<>();

    public static FieldExpanderManager getInstance() {
        return INSTANCE;
    }

    public void register(FieldExpanderPlugin plugin) {
        m_plugins.put(plugin.getId(), plugin);
    }

    public FieldExpanderPlugin getPlugin(String id) {
        return m_plugins.get(id);
    }

    public FieldExpanderProperties createProperties(Object expanderId, String schemaName) {
        return null;
    }
}
