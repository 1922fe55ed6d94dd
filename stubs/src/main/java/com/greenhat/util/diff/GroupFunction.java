// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff;

/** How the rows of one key are put together before they are compared. */
public enum GroupFunction {
    /** One row per key: each compared column holds the sum of its values. */
    SUM
}
