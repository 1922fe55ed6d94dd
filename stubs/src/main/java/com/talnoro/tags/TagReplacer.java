// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TagReplacer {
    default String processTaggedString(String p0) {
        return null;
    }
}
