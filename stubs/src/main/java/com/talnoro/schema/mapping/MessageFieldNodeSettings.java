// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema.mapping;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MessageFieldNodeSettings {
    default Object isIncludeOptionalFields() {
        return null;
    }
    default Object isIncludeTextNodes() {
        return null;
    }
}
