// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.nodeformatters.api;

import com.talnoro.schema.SchemaTypeDescriptor;
import com.talnoro.type.Type;

/** A node formatter a plug-in adds: its id, its schema type and the field expander it uses. */
public class NodeFormatterFeature {
    public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature";

    private final String m_id;
    private final SchemaTypeDescriptor m_descriptor;
    private final String m_fieldExpanderId;
    private final Type m_preferredCompileType;
    private final Type[] m_supportedTypes;

    public NodeFormatterFeature(String id, SchemaTypeDescriptor descriptor, Object p2, Object p3, String fieldExpanderId, Object p5, Object p6, Type preferredCompileType, Type[] supportedTypes) {
        m_id = id;
        m_descriptor = descriptor;
        m_fieldExpanderId = fieldExpanderId;
        m_preferredCompileType = preferredCompileType;
        m_supportedTypes = supportedTypes;
    }

    public String getId() {
        return m_id;
    }

    public SchemaTypeDescriptor getDescriptor() {
        return m_descriptor;
    }

    public String getFieldExpanderId() {
        return m_fieldExpanderId;
    }

    public Type getPreferredCompileType() {
        return m_preferredCompileType;
    }

    public Type[] getSupportedTypes() {
        return m_supportedTypes;
    }
}
