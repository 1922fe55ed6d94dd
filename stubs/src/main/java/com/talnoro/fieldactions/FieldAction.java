// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FieldAction {
    default com.talnoro.fieldactions.FieldAction cloneAction() {
        return null;
    }
    default void getTagNames(Collection<String> p0) {
    }
    default void saveState(com.talnoro.config.Config p0) {
    }
}
