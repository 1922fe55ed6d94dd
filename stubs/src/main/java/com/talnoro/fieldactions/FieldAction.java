// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions;

import java.util.Collection;

import com.talnoro.config.Config;

/** An action on a message field, saved in a node named "fieldAction". */
public interface FieldAction {
    FieldAction cloneAction();

    /** Adds the names of the tags the action's settings use. */
    void getTagNames(Collection<String> names);

    /** Names the node "fieldAction" and writes the action's type and settings into it. */
    void saveState(Config config);
}
