// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagDataStoreTagReplacer implements com.talnoro.tags.TagReplacer {
    public TagDataStoreTagReplacer(com.talnoro.tags.TagDataStore p0) {
    }
}
