// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.nodeformatters;

import java.util.HashMap;
import java.util.Map;

import com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature;
import com.talnoro.schema.SchemaTypeDescriptor;

/** The node formatters the plug-ins register, by id. */
public class NodeFormatterManager {
    private static final NodeFormatterManager INSTANCE = new NodeFormatterManager();
    private final Map<String, NodeFormatterFeature> m_features = new HashMap<>();

    public static NodeFormatterManager getInstance() {
        return INSTANCE;
    }

    public void register(NodeFormatterFeature feature) {
        m_features.put(feature.getId(), feature);
    }

    public NodeFormatterFeature getNodeFormatterFeature(String id) {
        return m_features.get(id);
    }

    public boolean isNodeFormatterRegistered(String id) {
        return m_features.containsKey(id);
    }

    public SchemaTypeDescriptor getDescriptor(String id) {
        NodeFormatterFeature feature = m_features.get(id);
        return feature == null ? null : feature.getDescriptor();
    }

    public String getFieldExpanderID(String id) {
        NodeFormatterFeature feature = m_features.get(id);
        return feature == null ? null : feature.getFieldExpanderId();
    }
}
