// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MessageFieldNode {
    default void addChild(com.talnoro.a3.a3utils.MessageFieldNode p0) {
    }
    default com.talnoro.a3.a3utils.MessageFieldNode createNewNode() {
        return null;
    }
    default com.talnoro.schema.AssocDef getAssocDef() {
        return null;
    }
    default Object getChild(int p0) {
        return null;
    }
    default int getChildCount() {
        return 0;
    }
    default List<com.talnoro.a3.a3utils.MessageFieldNode> getChildren() {
        return new java.util.ArrayList<>();
    }
    default List<com.talnoro.a3.a3utils.MessageFieldNode> getChildrenRO() {
        return new java.util.ArrayList<>();
    }
    default com.talnoro.type.Type getCoreType() {
        return null;
    }
    default String getExpression(boolean p0) {
        return null;
    }
    default String getExpression() {
        return null;
    }
    default Object getName() {
        return null;
    }
    default Object getParent() {
        return null;
    }
    default com.talnoro.fieldactions.FieldAction getPrimaryAction() {
        return null;
    }
    default com.talnoro.type.Type getType() {
        return null;
    }
    default Object getValue() {
        return null;
    }
    default boolean isRuleLookupEnabled() {
        return false;
    }
    default void setCoreType(Object p0) {
    }
    default void setExpression(Object p0, com.talnoro.type.Type p1) {
    }
    default void setFieldExpanderProperties(com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties p0) {
    }
    default void setName(String p0) {
    }
    default void setNodeFormatter(String p0) {
    }
    default void setRepeatingNode(boolean p0) {
    }
    default void setRuleLookupEnabled(boolean p0) {
    }
    default void setSchemaName(String p0) {
    }
    default void setType(com.talnoro.type.Type p0) {
    }
    default void setValue(Object p0, com.talnoro.type.Type p1) {
    }
}
