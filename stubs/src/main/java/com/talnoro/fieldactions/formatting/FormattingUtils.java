// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.formatting;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormattingUtils {
    public static void appendText(StringBuilder p0, com.talnoro.fieldactions.value.formatting.FormattingModel p1, String p2, Object p3) {
    }
    public static void reverseFormat(StringBuilder p0, com.talnoro.fieldactions.value.formatting.FormattingModel p1, String p2, Object p3) {
    }
}
