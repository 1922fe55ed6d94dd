// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff;

/** A row whose key is on one side only, or a matched row whose compared values differ. */
public enum DifferenceType {
    ONLY_ON_LEFT, ONLY_ON_RIGHT, CONFLICTING
}
