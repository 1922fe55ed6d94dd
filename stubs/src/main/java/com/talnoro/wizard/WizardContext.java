// Stand-in for the host program, which cannot be had here.
package com.talnoro.wizard;

import java.util.HashMap;
import java.util.Map;

/** Attributes the panels of one wizard share. */
public class WizardContext {
    private final Map<Object, Object> m_attributes = new HashMap<>();

    public Object getAttribute(Object key) {
        return m_attributes.get(key);
    }

    public void setAttribute(Object key, Object value) {
        m_attributes.put(key, value);
    }
}
