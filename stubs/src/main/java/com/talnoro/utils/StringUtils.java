// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

public class StringUtils {
    /** The texts joined with the separator between them. */
    public static String arrayToString(String[] texts, String separator) {
        return texts == null ? "" : String.join(separator, texts);
    }

    public static boolean isBlankOrNull(String text) {
        return text == null || text.trim().isEmpty();
    }
}
