// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagSupport {
    public TagSupport(com.talnoro.tags.TagDataStore p0) {
    }
    public com.talnoro.tags.gui.components.ScrollingTagAwareTextField createTagAwareIntegerTextField() {
        return null;
    }
    public com.talnoro.tags.gui.components.ScrollingTagAwareTextField createTagAwareTextField() {
        return null;
    }
    public Object getTagDataStore() {
        return null;
    }
}
