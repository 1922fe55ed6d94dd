// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags;

/** Values of tags by name. */
public interface TagDataStore {
    /** The tag's value, or null when the store has no such tag. */
    default Object getValue(String name) {
        return null;
    }
}
