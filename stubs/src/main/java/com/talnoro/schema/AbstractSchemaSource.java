// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;

/**
 * A schema source made from its settings; its id is the settings' "id" (the resource id). Its
 * stored schema is stale when it was built from other settings.
 */
public class AbstractSchemaSource implements SchemaSource {
    private final String m_id;
    private final String m_state;
    private String m_displayName;
    private String m_uri;

    public AbstractSchemaSource(Config config) {
        m_id = config.getString("id");
        SimpleXMLConfig copy = new SimpleXMLConfig();
        config.copyTo(copy);
        m_state = copy.toXML();
        SchemaSourceUtils.sourceCreated(String.valueOf(m_id), m_state);
    }

    public int getConfidence(MessageFieldNode node) {
        return 0;
    }

    @Override
    public String getDisplayName() {
        return m_displayName;
    }

    public void setDisplayName(String displayName) {
        m_displayName = displayName;
    }

    public String getID() {
        return m_id;
    }

    public String getNamespace() {
        return null;
    }

    public int getNextPacketLength(byte[] bytes) {
        return -1;
    }

    public SchemaType getType() {
        return null;
    }

    public boolean isStale() {
        return !SchemaSourceUtils.isStored(String.valueOf(m_id), m_state);
    }

    public boolean pushOnPerformanceTest() {
        return false;
    }

    @Override
    public Schema refreshSchema(SchemaWarningHandler handler) throws Exception {
        return null;
    }

    public void setURI(String uri) {
        m_uri = uri;
    }
}
