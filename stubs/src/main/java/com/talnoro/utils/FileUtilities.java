// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileUtilities {
    public static String escapeFileName(Object p0) {
        return null;
    }
    public static Object getExtension(java.io.File p0) {
        return null;
    }
    public static String getFilename(String p0, String p1) {
        return null;
    }
}
