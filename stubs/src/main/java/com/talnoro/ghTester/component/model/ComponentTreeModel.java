// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.component.model;

import java.util.List;

/** The project's resource tree; the stand-in gives its resource ids in order. */
public interface ComponentTreeModel {
    List<String> getResourceIDs();
}
