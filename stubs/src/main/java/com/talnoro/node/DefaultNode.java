// Stand-in for the host program, which cannot be had here.
package com.talnoro.node;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultNode<T> {
    public DefaultNode() {
    }
    public void addChild(T p0) {
    }
    public int getChildCount() {
        return 0;
    }
    public List<T> getChildren() {
        return new java.util.ArrayList<>();
    }
    public List<T> getChildrenRO() {
        return new java.util.ArrayList<>();
    }
    public T getParent() {
        return null;
    }
    public boolean isLeaf() {
        return false;
    }
}
