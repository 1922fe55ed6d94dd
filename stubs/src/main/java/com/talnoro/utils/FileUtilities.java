// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.io.File;

public class FileUtilities {
    /** The name with each character a file name may not hold replaced by '_'. */
    public static String escapeFileName(Object name) {
        return String.valueOf(name).replaceAll("[\\\\/:*?\"<>|]", "_");
    }
    /** The file name's part after its last '.', or "". */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
    /** The path's part after its last separator. */
    public static String getFilename(String path, String separator) {
        return path.substring(path.lastIndexOf(separator) + 1);
    }
}
