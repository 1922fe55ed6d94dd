// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime.logging;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A node of a step's log: a name, attributes and child nodes. Its text is the indented tree. */
public class TextNode {
    private final String m_name;
    private final Map<String, String> m_attributes = new LinkedHashMap<>();
    private final List<TextNode> m_children = new ArrayList<>();

    public TextNode(String name) {
        m_name = name;
    }

    public void addAttribute(String name, String value) {
        m_attributes.put(name, value);
    }

    public void appendChild(TextNode child) {
        m_children.add(child);
    }

    /** The node and its children, one a line, each child two spaces further in. */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        X_append(b, "");
        return b.toString();
    }

    private void X_append(StringBuilder b, String indent) {
        b.append(indent).append(m_name);
        m_attributes.forEach((name, value) -> b.append(' ').append(name).append("=\"").append(value).append('"'));
        b.append('\n');
        for (TextNode child : m_children) {
            child.X_append(b, indent + "  ");
        }
    }
}
