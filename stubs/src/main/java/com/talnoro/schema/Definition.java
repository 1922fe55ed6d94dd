// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A complex type: an id, a name and the associations of its children. */
public class Definition {
    private final List<AssocDef> m_children = new ArrayList<>();
    private String m_id;
    private String m_name;
    private boolean m_nameFixed;
    private int m_minChild;
    private int m_maxChild = -1;

    public void addChild(AssocDef child) {
        m_children.add(child);
    }

    public List<AssocDef> getChildrenRO() {
        return Collections.unmodifiableList(m_children);
    }

    public String getID() {
        return m_id;
    }

    public void setID(String id) {
        m_id = id;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setNameFixed(boolean nameFixed) {
        m_nameFixed = nameFixed;
    }

    public void setMinChild(int minChild) {
        m_minChild = minChild;
    }

    public void setMaxChild(int maxChild) {
        m_maxChild = maxChild;
    }
}
