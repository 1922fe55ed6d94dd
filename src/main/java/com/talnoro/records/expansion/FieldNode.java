/*
 * A tree of layout fields, each tagged as root, simple, repeatable or grouping, with an optional
 * referring field that can be set after construction. toString prints the whole subtree, indented
 * one tab for each level.
 */
package com.talnoro.records.expansion;

import com.talnoro.node.DefaultNode;
import com.talnoro.records.RecordField;

import java.util.Arrays;

class FieldNode extends DefaultNode<FieldNode> {

	public enum FieldType {
		ROOT, SIMPLE, REPEATABLE, GROUPING
	}

	private final RecordField recordField;
	/**
	 * Not final, and null means no referring field, printed as NONE.
	 */
	private RecordField referringField;
	private final FieldType type;

	public FieldNode(RecordField recordField, FieldType type) {
		this.recordField = recordField;
		this.type = type;
	}

	public RecordField getReferringField() {
		return referringField;
	}

	public void setReferringField(RecordField referringField) {
		this.referringField = referringField;
	}

	public RecordField getRecordField() {
		return recordField;
	}

	public FieldType getType() {
		return type;
	}

	@Override
	public String toString() {
		return toTabbedString(0);
	}

	private String toTabbedString(int tabDepth) {
		String prefix = "";
		for (int i = 0; i < tabDepth; i++) {
			// Builds one tab for each level, so depth 2 gives two tabs.
			prefix += "\t";
		}
		
		String referringField = "NONE";
		if(this.referringField != null){
			referringField = "(" + this.referringField.getName() + ":" + this.referringField.getId() + ")";
		}
		
		String string = prefix 
				+ "ReadNode [recordField=" + recordField + ", type=" + type 
				+ ", referringField=" + referringField + ", getChildCount()=" + getChildCount() + "]";
		
		// Each child is printed on its own line, with a trailing newline after the last child as
		// well.
		if(getChildCount() > 0){
			string += "\n";
			// Append children
			for(FieldNode child : getChildren()){
				string += child.toTabbedString(tabDepth + 1) + "\n";
			}
			return string;
		}
		
		return string;
	}

	public boolean isMatchingType(FieldType... type) {
		// True when this node's type is among the given types; no arguments gives false.
		return Arrays.asList(type).contains(getType());
	}
}
