// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff.cfg;

/** Keeps the rows whose column is equal, or not equal, to the filter's value. */
public enum FilterType {
    EQUAL, NOT_EQUAL
}
