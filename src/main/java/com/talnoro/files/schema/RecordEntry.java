/*
 * Holds one record entry of a file schema: the node formatter ID, the schema ID, the root ID, the
 * entry's own ID and an ordered list of conditions, and persists them to and from a Config tree.
 * restoreState and saveState mirror each other, with the four strings stored as flat values and
 * the conditions as child nodes under one "conditions" node. The type-lookup methods scan that
 * list in order, so their answers depend on the order the conditions were loaded or added.
 */
package com.talnoro.files.schema;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;
import com.talnoro.files.nls.GHMessages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class RecordEntry implements FileSchemaEntry, ConfigSerializable {

    private static final String CONFIG_NODE_FORMATTER_ID = "nodeFormatterID";
    private static final String CONFIG_SCHEMA_ID = "schemaID";

    private static final String CONFIG_ROOT_ID = "rootID";
    private static final String CONFIG_CONDITIONS = "conditions";
    private static final String CONFIG_CONDITION = "condition";

    private static final String RECORD_ID_CONFIG_VALUE = "id";

    private String m_nodeFormatId = "";
    private String m_schemaId = "";
    private String m_rootId = "";
    /**
     * Holds conditions in list order, and getConditions hands out this same list, so callers that
     * change it change this entry.
     */
    private final List<Condition> m_conditions = new ArrayList<>();
    /**
     * Starts empty, and restoreState fills it with a random UUID string when the config has no
     * "id" value.
     */
    private String m_entryId = "";

    public RecordEntry() {
    }

    public RecordEntry(final String entryId, final String nodeFormatId, final String schemaId, final String rootId) {
        m_entryId = entryId;
        m_nodeFormatId = nodeFormatId;
        m_schemaId = schemaId;
        m_rootId = rootId;
    }

    public String getNodeFormatId() {
        return m_nodeFormatId;
    }

    public String getRootId() {
        return m_rootId;
    }

    public String getSchemaId() {
        return m_schemaId;
    }

    public List<Condition> getConditions() {
        return m_conditions;
    }

    public void setNodeFormatterId(final String nodeFormatterId) {
        m_nodeFormatId = nodeFormatterId;
    }

    public void setSchemaId(final String schemaId) {
        m_schemaId = schemaId;
    }

    public void setRootId(final String rootId) {
        m_rootId = rootId;
    }

    public String getEntryId() {
        return m_entryId;
    }

    /**
     * Returns on the first match; types are compared by reference, and an empty condition list
     * gives false.
     */
    public boolean containsConditionType(final ConditionType type) {
        for (final Condition condition : m_conditions) {
            if (condition.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callers that can't be sure a match exists should ask containsConditionType first, because no
     * match ends in an exception rather than null.
     */
    public Condition getFirstConditionOfType(final ConditionType type) throws IllegalArgumentException {
        for (final Condition condition : m_conditions) {
            if (condition.getType() == type) {
                return condition;
            }
        }
        throw new IllegalArgumentException(MessageFormat.format(GHMessages.RecordEntry_notExistInRecordEntryException, type.toString()));
    }

    @Override
    public void restoreState(final Config config) {
        m_nodeFormatId = config.getString(CONFIG_NODE_FORMATTER_ID);

        m_schemaId = config.getString(CONFIG_SCHEMA_ID);

        m_rootId = config.getString(CONFIG_ROOT_ID);

        // Stored configs without an "id" get a new random UUID, so restoring the same such config
        // twice yields two different entry IDs.
        m_entryId = config.getString(RECORD_ID_CONFIG_VALUE, UUID.randomUUID().toString());

        final Config condtionsChild = config.getChild(CONFIG_CONDITIONS);

        // With no "conditions" child, the condition list is left as it is.
        if (condtionsChild != null) {
            Config conditionConfig;
            // Reads every child of the conditions node, whatever its name, and appends each
            // restored condition in document order.
            for (final Iterator<Config> iterator = condtionsChild.getChildren().iterator(); iterator.hasNext();) {
                conditionConfig = iterator.next();
                final Condition cd = new Condition();
                cd.restoreState(conditionConfig);
                m_conditions.add(cd);
            }
        }
    }

    @Override
    public void saveState(final Config config) {
        config.set(CONFIG_NODE_FORMATTER_ID, m_nodeFormatId);

        config.set(CONFIG_SCHEMA_ID, m_schemaId);

        config.set(CONFIG_ROOT_ID, m_rootId);

        config.set(RECORD_ID_CONFIG_VALUE, m_entryId);

        // Always writes a "conditions" node, even when the list is empty, so restoreState always
        // finds one for saved entries.
        final Config conditionsConfig = config.createNew(CONFIG_CONDITIONS);

        for (final Condition condition : m_conditions) {
            // Each condition gets its own "condition" child, in list order, which restoreState
            // reads back in that same order.
            final Config cond = conditionsConfig.createNew(CONFIG_CONDITION);
            condition.saveState(cond);
            conditionsConfig.addChild(cond);
        }
        config.addChild(conditionsConfig);
    }

}
