// Stand-in for the host program, which cannot be had here.
package com.greenhat.util.diff;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Keys {
    default void add(String p0, String p1) {
    }
    default void add(String p0, java.util.regex.Pattern p1) {
    }
    default void add(java.util.regex.Pattern p0, String p1) {
    }
    default void add(java.util.regex.Pattern p0, java.util.regex.Pattern p1) {
    }
}
