// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringUtils {
    public static String arrayToString(String[] p0, String p1) {
        return null;
    }
    public static boolean isBlankOrNull(String p0) {
        return false;
    }
}
