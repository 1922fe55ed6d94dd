/*
 * A node of the compiled record structure. Each one pairs a RecordField with a kind: root, simple,
 * repeatable or grouping. It may also hold the field whose value gives its repeat count. The
 * parser and outputter walk these nodes through the inherited child list, and toString renders the
 * whole subtree as indented text.
 */
package com.talnoro.records.fields;

import com.talnoro.node.DefaultNode;
import com.talnoro.records.RecordField;

class FieldNode extends DefaultNode<FieldNode>{
	public enum Type{ Root, Simple, Repeatable, Grouping }; 
	private final RecordField m_recordField;
	/**
	 * Unlike the record field and type, this is set after construction and stays null when the
	 * node has no repeat count source.
	 */
	private RecordField m_referringField;
	private final Type m_type;

	public FieldNode(RecordField recordField, Type type) {
		super();
		m_recordField = recordField;
		m_type = type;
	}

	public RecordField getReferringField() {
		return m_referringField;
	}

	public void setReferringField(RecordField referringField) {
		m_referringField = referringField;
	}

	public RecordField getRecordField() {
		return m_recordField;
	}

	public Type getType() {
		return m_type;
	}	

	@Override
	public String toString() {
		return toTabbedString(0);
	}

	/**
	 * Each child is indented one tab more than its parent.
	 */
	private String toTabbedString(int tabDepth) {
		// The prefix is one tab per level. For example, a depth of 2 gives "\t\t".
		String prefix = "";

		for (int i = 0; i < tabDepth; i++) {
			prefix += "\t";
		}

		String referringField = "NONE";
		if (m_referringField != null) {
			referringField = "(" + m_referringField.getName() + ":" + m_referringField.getId() + ")";
		}

		String text = prefix + "ReadNode [m_recordField=" + m_recordField + ", m_type=" + m_type + ", m_referringField=" + referringField + ", getChildCount()=" + getChildCount() + "]";

		// Each child's text ends with a newline, while a node with no children ends without one.
		if (getChildCount() > 0) {
			text += "\n";
			for (FieldNode child : getChildrenRO()) {
				text += child.toTabbedString(tabDepth + 1) + "\n";
			}

			return text;
		}

		return text;
	}

	/**
	 * Returns true when the node's type is any of the given types. With no arguments it returns
	 * false.
	 */
	public boolean isMatchingType(Type... type) {
		for (int i = 0; i < type.length; i++) {
			if (type[i] == getType()) {
				return true;
			}
		}

		return false;
	}
}
