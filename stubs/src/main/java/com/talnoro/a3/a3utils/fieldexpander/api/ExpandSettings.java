// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.tags.TagDataStore;

/** How to expand: whether new nodes get values as well as expressions, and the context. */
public class ExpandSettings {
    private final boolean m_setValue;
    private final Object m_messageFieldNodeSettings;
    private Object m_contextInfo;

    public ExpandSettings(boolean setValue, Object messageFieldNodeSettings) {
        m_setValue = setValue;
        m_messageFieldNodeSettings = messageFieldNodeSettings;
    }

    public ExpandSettings context(Object contextInfo) {
        m_contextInfo = contextInfo;
        return this;
    }

    public Object getContextInfo() {
        return m_contextInfo;
    }

    /** No tags are known to the stand-in. */
    public TagDataStore getDataStore() {
        return null;
    }

    public Object getMessageFieldNodeSettings() {
        return m_messageFieldNodeSettings;
    }

    public boolean isSetValue() {
        return m_setValue;
    }
}
