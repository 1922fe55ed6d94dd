// Stand-in for the host program, which cannot be had here: the maker's diff library.
package com.greenhat.util.diff.cfg;

/** Keeps the rows whose column is equal, or not equal, to the filter's value. */
public enum FilterType {
    EQUAL, NOT_EQUAL
}
