// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormattingUtils {
    public static String getFormattedString(com.talnoro.fieldactions.value.formatting.FormattingModel p0, String p1) {
        return null;
    }
    public static void reverseFormat(StringBuilder p0, com.talnoro.fieldactions.value.formatting.FormattingModel p1, String p2, com.talnoro.tags.TagDataStore p3) {
    }
}
