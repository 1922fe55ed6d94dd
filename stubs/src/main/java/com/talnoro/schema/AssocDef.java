// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A child of a definition: its name, the id of the definition or scalar it is, how often it
 * occurs, and extra information. An association with children is a choice among them.
 */
public class AssocDef {
    private final List<AssocDef> m_children = new ArrayList<>();
    private String m_name;
    private boolean m_nameFixed;
    private boolean m_noEmptyNames;
    private String m_id;
    private boolean m_idFixed;
    private int m_group;
    private int m_minOccurs = 1;
    private int m_maxOccurs = 1;
    private int m_defaultOccurs = 1;
    private int m_minChild;
    private int m_maxChild = -1;
    private boolean m_anySimpleType;
    private String m_value;
    private String m_additionalInfo;

    public void addChild(AssocDef child) {
        m_children.add(child);
    }

    public List<AssocDef> getChildren() {
        return Collections.unmodifiableList(m_children);
    }

    public String getAdditionalInfo() {
        return m_additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        m_additionalInfo = additionalInfo;
    }

    public void setAnySimpleType(boolean anySimpleType) {
        m_anySimpleType = anySimpleType;
    }

    public void setDefaultOccurs(int defaultOccurs) {
        m_defaultOccurs = defaultOccurs;
    }

    public void setGroup(int group) {
        m_group = group;
    }

    public String getID() {
        return m_id;
    }

    public void setID(String id) {
        m_id = id;
    }

    public void setIDFixed(boolean idFixed) {
        m_idFixed = idFixed;
    }

    public void setMinChild(int minChild) {
        m_minChild = minChild;
    }

    public void setMaxChild(int maxChild) {
        m_maxChild = maxChild;
    }

    public int getMinOccurs() {
        return m_minOccurs;
    }

    public void setMinOccurs(int minOccurs) {
        m_minOccurs = minOccurs;
    }

    public void setMaxOccurs(int maxOccurs) {
        m_maxOccurs = maxOccurs;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public boolean isNameFixed() {
        return m_nameFixed;
    }

    public void setNameFixed(boolean nameFixed) {
        m_nameFixed = nameFixed;
    }

    public void setNoEmptyNames(boolean noEmptyNames) {
        m_noEmptyNames = noEmptyNames;
    }

    public void setValue(String value) {
        m_value = value;
    }
}
