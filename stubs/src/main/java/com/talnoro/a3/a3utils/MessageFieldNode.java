// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils;

import java.util.List;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.fieldactions.FieldAction;
import com.talnoro.node.DefaultNode;
import com.talnoro.schema.AssocDef;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.GeneralUtils;

/**
 * A node of a message: a name, a type, an expression (what is written) and a value (what it
 * resolves to), children, and what expanded it. A byte array expression or value reads back as
 * hex. Setting the expression or the value with a type gives the node that type; the core type
 * is the type the node had before an expander made it a message.
 */
public class MessageFieldNode extends DefaultNode<MessageFieldNode> {
    private String m_name;
    private Type m_type;
    private Type m_coreType;
    private Object m_expression;
    private Object m_value;
    private AssocDef m_assocDef;
    private String m_schemaName;
    private String m_nodeFormatter;
    private FieldExpanderProperties m_fieldExpanderProperties;
    private boolean m_repeatingNode;
    private boolean m_ruleLookupEnabled = true;

    /** A new node, not yet in any tree. */
    public MessageFieldNode createNewNode() {
        return new MessageFieldNode();
    }

    public AssocDef getAssocDef() {
        return m_assocDef;
    }

    /** Set by the schema mapper. */
    public void setAssocDef(AssocDef assocDef) {
        m_assocDef = assocDef;
    }

    /** The child at the index, or null past the last one. */
    public MessageFieldNode getChild(int index) {
        return index < getChildCount() ? getChildrenRO().get(index) : null;
    }

    /** Read-only: children are added with addChild. */
    @Override
    public List<MessageFieldNode> getChildren() {
        return getChildrenRO();
    }

    public Type getCoreType() {
        return m_coreType != null ? m_coreType : m_type;
    }

    public void setCoreType(Type coreType) {
        m_coreType = coreType;
    }

    /** The value's text when getValue is true, else the expression's. */
    public String getExpression(boolean getValue) {
        return X_text(getValue ? m_value : m_expression);
    }

    public String getExpression() {
        return getExpression(false);
    }

    public void setExpression(Object expression, Type type) {
        m_expression = expression;
        m_type = type;
    }

    public Object getValue() {
        return m_value;
    }

    /** A byte array node's value is held as bytes: hex text given for it is decoded. */
    public void setValue(Object value, Type type) {
        m_value = type == NativeTypes.BYTE_ARRAY && value instanceof String ? GeneralUtils.convertHexStringToBytes((String) value) : value;
        m_type = type;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public FieldAction getPrimaryAction() {
        return null;
    }

    public Type getType() {
        return m_type;
    }

    public void setType(Type type) {
        m_type = type;
    }

    public boolean isRuleLookupEnabled() {
        return m_ruleLookupEnabled;
    }

    public void setRuleLookupEnabled(boolean enabled) {
        m_ruleLookupEnabled = enabled;
    }

    public FieldExpanderProperties getFieldExpanderProperties() {
        return m_fieldExpanderProperties;
    }

    public void setFieldExpanderProperties(FieldExpanderProperties properties) {
        m_fieldExpanderProperties = properties;
    }

    public String getSchemaName() {
        return m_schemaName;
    }

    public void setSchemaName(String schemaName) {
        m_schemaName = schemaName;
    }

    public void setNodeFormatter(String nodeFormatter) {
        m_nodeFormatter = nodeFormatter;
    }

    public void setRepeatingNode(boolean repeatingNode) {
        m_repeatingNode = repeatingNode;
    }

    /** The tree, a node a line: "name = expression" for a field, the name alone for a container. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        X_print(sb, "");
        return sb.toString();
    }

    private void X_print(StringBuilder sb, String indent) {
        String name = m_name == null || m_name.isEmpty() ? "\"\"" : m_name;
        sb.append(indent).append(name);
        if (isLeaf() && m_type != NativeTypes.MESSAGE) {
            sb.append(" = ").append(getExpression());
        }
        sb.append('\n');
        for (MessageFieldNode child : getChildrenRO()) {
            child.X_print(sb, indent + "  ");
        }
    }

    private static String X_text(Object o) {
        if (o instanceof byte[]) {
            return GeneralUtils.convertBytesToHexString((byte[]) o);
        }
        return o == null ? null : String.valueOf(o);
    }
}
