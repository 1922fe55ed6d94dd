// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.files;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaggedFilePathUtils {
    public static String createTagReplacedPath(java.net.URI p0, Object p1, String p2) {
        return null;
    }
    public static String resolveTaggedDirectoryFromFilePath(String p0, Object p1) {
        return null;
    }

    public static interface BaseDirectory {
    }
}
