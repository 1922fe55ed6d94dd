// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.engine;

import java.util.ArrayList;
import java.util.List;

/** A node of a compiled test: a step (none at the root) and its child steps. */
public class Node<T> {
    private final T m_value;
    private final List<Node<T>> m_children = new ArrayList<>();

    public Node(T value) {
        m_value = value;
    }

    public T getValue() {
        return m_value;
    }

    public List<Node<T>> getChildren() {
        return m_children;
    }

    public void addNode(T value) {
        m_children.add(new Node<>(value));
    }
}
