// Stand-in for the host program, which cannot be had here: the maker's diff library.
package com.greenhat.util.diff;

/** A row whose key is on one side only, or a matched row whose compared values differ. */
public enum DifferenceType {
    ONLY_ON_LEFT, ONLY_ON_RIGHT, CONFLICTING
}
