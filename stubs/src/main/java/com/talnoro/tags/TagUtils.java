// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagUtils {
    /** A tag: %%NAME%%. */
    static final Pattern TAG = Pattern.compile("%%([^%]+)%%");

    public static boolean containsTags(String text) {
        return text != null && TAG.matcher(text).find();
    }
    public static boolean containsTags(String[] texts) {
        for (String text : texts) {
            if (containsTags(text)) {
                return true;
            }
        }
        return false;
    }
    public static void extractTagNames(String text, Collection<String> names) {
        if (text != null) {
            Matcher matcher = TAG.matcher(text);
            while (matcher.find()) {
                names.add(matcher.group(1));
            }
        }
    }
}
