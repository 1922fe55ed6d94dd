// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagUtils {
    public static boolean containsTags(String p0) {
        return false;
    }
    public static boolean containsTags(String[] p0) {
        return false;
    }
    public static void extractTagNames(String p0, Collection<String> p1) {
    }
}
