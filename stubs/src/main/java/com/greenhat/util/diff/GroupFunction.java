// Stand-in for the host program, which cannot be had here: the maker's diff library.
package com.greenhat.util.diff;

/** How the rows of one key are put together before they are compared. */
public enum GroupFunction {
    /** One row per key: each compared column holds the sum of its values. */
    SUM
}
