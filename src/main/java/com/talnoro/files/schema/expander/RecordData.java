/*
 * Holds one record's raw bytes, its type and its ids, and parses them lazily into a node tree
 * through the shared RecordMFNSupport. Field queries such as repeat counts and grouping values
 * look fields up by display path under "/data/" in that tree. The parse is tried at most once; a
 * failure leaves the tree null, which makes the record invalid and every query return its default.
 */
package com.talnoro.files.schema.expander;

import com.talnoro.a3.a3GUI.MessageFieldNodePath;
import com.talnoro.a3.a3utils.MessageFieldNode;

public class RecordData {
    private final int m_type;
    private final String m_nodeFormatterId;
    private final String m_schemaId;
    private final String m_rootId;
    private MessageFieldNode m_tempExpandedStructure;
    /**
     * Set before parsing starts, so a parse that yields null or throws is not tried again.
     */
    private boolean m_built = false;
    private final byte[] m_message;
    private final RecordMFNSupport m_support;
    public RecordData(int type, String formatterId, String resourceId, String rootId, byte[] message, RecordMFNSupport rs){
        m_type = type;
        m_nodeFormatterId = formatterId;
        m_schemaId = resourceId;
        m_rootId = rootId;
        this.m_message = message;
        this.m_support = rs;
    }
    /**
     * @return the type
     */
    public int getType() {
        return m_type;
    }
    /**
     * @return the nodeFormatterId
     */
    public String getNodeFormatterId() {
        return m_nodeFormatterId;
    }
    /**
     * @return the schemaId
     */
    public String getSchemaId() {
        return m_schemaId;
    }
    /**
     * @return the rootId
     */
    public String getRootId() {
        return m_rootId;
    }
    /**
     * @return the message
     */
    public byte[] getMessage() {
        return m_message;
    }
    /**
     * Triggers the lazy parse; a record is valid only if it produced a tree.
     */
    public boolean isValidData(){
        return getTempExpandedStructure() != null;
    }
    /**
     * Looks up "/data/" plus expression; for example "count" with value "3" gives 3. A missing
     * field, a value that is not a number, or a failed parse gives -1.
     */
    public int getRepeats(String expression) {
        MessageFieldNode child;
        if (getTempExpandedStructure() != null){
            child = (MessageFieldNode) MessageFieldNodePath.getFromDisplayPathNotRoot(m_tempExpandedStructure, "/data/" + expression);
            if (child != null){
                try{
                    return Integer.parseInt(String.valueOf((Object) child.getValue()));
                } catch (Exception ex){
                    // not a number, fall through to -1
                }
            }
        }
        return -1;
    }
    /**
     * The parse runs at most once; m_built stops a retry when createRecordNode returns null or
     * reports a field expansion error.
     */
    protected MessageFieldNode getTempExpandedStructure() {
        if (m_tempExpandedStructure == null && !m_built){
            m_built = true;
            try {
                m_tempExpandedStructure = m_support.createRecordNode(this);
            } catch (RuntimeException e) {
                // the record's fields do not expand, so it is not valid data
            }
        }
        return m_tempExpandedStructure;
    }
    /**
     * Returns the field's getExpression(true) text from the same "/data/" path, or null when the
     * field or the parsed tree is missing.
     */
    public String getGroupingValue(String expression) {
        MessageFieldNode child;
        if (getTempExpandedStructure() != null){
            child = (MessageFieldNode) MessageFieldNodePath.getFromDisplayPathNotRoot(m_tempExpandedStructure, "/data/" + expression);
            if (child != null){
                return child.getExpression(true);
            }
        }
        return null;
    }
}
