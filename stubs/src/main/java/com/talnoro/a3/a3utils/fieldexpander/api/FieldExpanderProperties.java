// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import java.util.LinkedHashMap;
import java.util.Map;

import com.talnoro.schema.SchemaProvider;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.StaticSchemaProvider;

/**
 * The settings of one use of a field expander: its id, the schema (a resource id) it expands
 * with, the root, and named properties. The schema source comes from the open project.
 */
public class FieldExpanderProperties {
    private final String m_fieldExpanderId;
    private final Map<String, String> m_properties = new LinkedHashMap<>();
    private String m_schemaName;
    private String m_root;

    public FieldExpanderProperties(String fieldExpanderId) {
        m_fieldExpanderId = fieldExpanderId;
    }

    public String getFieldExpanderId() {
        return m_fieldExpanderId;
    }

    public String get(String key) {
        return m_properties.get(key);
    }

    public void put(String key, String value) {
        m_properties.put(key, value);
    }

    public String getSchemaName() {
        return m_schemaName;
    }

    public void setSchemaName(String schemaName) {
        m_schemaName = schemaName;
    }

    public void setRoot(String root) {
        m_root = root;
    }

    public SchemaProvider getSchemaProvider() {
        return StaticSchemaProvider.getSchemaProvider();
    }

    public SchemaSource getSchemaSource() {
        SchemaProvider provider = getSchemaProvider();
        return provider == null ? null : provider.getSource(m_schemaName);
    }
}
