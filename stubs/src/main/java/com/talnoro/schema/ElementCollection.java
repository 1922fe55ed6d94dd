// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The definitions, roots or scalars of a schema, in the order added. */
public class ElementCollection {
    private final List<Object> m_children = new ArrayList<>();

    public void addChild(Scalar scalar) {
        m_children.add(scalar);
    }

    public void addChild(Definition definition) {
        m_children.add(definition);
    }

    public void addChild(Root root) {
        m_children.add(root);
    }

    public List<Object> getChildren() {
        return Collections.unmodifiableList(m_children);
    }
}
