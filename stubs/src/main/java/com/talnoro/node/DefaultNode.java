// Stand-in for the host program, which cannot be had here.
package com.talnoro.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A tree node: a child added to it gets it as its parent. */
public class DefaultNode<T extends DefaultNode<T>> {
    private final List<T> m_children = new ArrayList<>();
    private T m_parent;

    public DefaultNode() {
    }

    @SuppressWarnings("unchecked")
    public void addChild(T child) {
        m_children.add(child);
        ((DefaultNode<T>) child).m_parent = (T) this;
    }

    public int getChildCount() {
        return m_children.size();
    }

    public List<T> getChildren() {
        return m_children;
    }

    public List<T> getChildrenRO() {
        return Collections.unmodifiableList(m_children);
    }

    public T getParent() {
        return m_parent;
    }

    public boolean isLeaf() {
        return m_children.isEmpty();
    }
}
