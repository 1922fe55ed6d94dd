// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander;

import java.util.LinkedHashMap;
import java.util.Map;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.schema.SchemaType;

/** The field expanders the plug-ins register, by id. */
public class FieldExpanderManager {
    private static final FieldExpanderManager INSTANCE = new FieldExpanderManager();
    private final Map<String, FieldExpanderPlugin> m_plugins = new LinkedHashMap<>();

    public static FieldExpanderManager getInstance() {
        return INSTANCE;
    }

    public void register(FieldExpanderPlugin plugin) {
        m_plugins.put(plugin.getId(), plugin);
    }

    public FieldExpanderPlugin getPlugin(String id) {
        return m_plugins.get(id);
    }

    /** The expander that expands with schemas of the type, or null. */
    public FieldExpanderPlugin getPluginForSchemaType(SchemaType type) {
        for (FieldExpanderPlugin plugin : m_plugins.values()) {
            if (plugin.getSchemaType() != null && plugin.getSchemaType().equals(type)) {
                return plugin;
            }
        }
        return null;
    }

    /** New properties for the expander; the first argument is not used by the stand-in. */
    public FieldExpanderProperties createProperties(Object unused, String expanderId) {
        return new FieldExpanderProperties(expanderId);
    }
}
