// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags;

import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;

/** Makes the fields in which a user may type tags of a tag data store. */
public class TagSupport {
    private final TagDataStore m_store;

    public TagSupport(TagDataStore store) {
        m_store = store;
    }

    /** A field for a whole number or a tag that gives one. */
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
