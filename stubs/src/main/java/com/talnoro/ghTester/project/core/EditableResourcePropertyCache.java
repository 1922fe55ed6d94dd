// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project.core;

/** Properties the host keeps about each resource. */
public interface EditableResourcePropertyCache {
    String getProperty(String resourceId, String key);
}
