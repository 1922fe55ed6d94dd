// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.talnoro.a3.a3core.A3GUIPane;

/** Attributes of an editor's context (the project...); each pane listening is told of a change. */
public class ContextInfo {
    private final Map<String, Object> m_attributes = new HashMap<>();
    private final List<A3GUIPane> m_listeners = new ArrayList<>();

    public ContextInfo() {
    }
    public void addContextInfoListener(A3GUIPane pane) {
        m_listeners.add(pane);
    }
    public Object getAttribute(String name) {
        return m_attributes.get(name);
    }
    public void removeContextInfoListener(A3GUIPane pane) {
        m_listeners.remove(pane);
    }
    public void setAttribute(String name, Object value) {
        m_attributes.put(name, value);
        for (A3GUIPane pane : new ArrayList<>(m_listeners)) {
            pane.onChanged(new MapChangeListener.Change(name, m_attributes));
        }
    }
}
