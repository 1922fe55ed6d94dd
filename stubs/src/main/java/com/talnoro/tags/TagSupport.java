// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags;

import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;

/** Gives the tag-aware fields of a tag store. */
public class TagSupport {
    private final TagDataStore m_store;

    public TagSupport(TagDataStore store) {
        m_store = store;
    }
    public ScrollingTagAwareTextField createTagAwareIntegerTextField() {
        return new ScrollingTagAwareTextField(m_store);
    }
    public ScrollingTagAwareTextField createTagAwareTextField() {
        return new ScrollingTagAwareTextField(m_store);
    }
    public TagDataStore getTagDataStore() {
        return m_store;
    }
}
