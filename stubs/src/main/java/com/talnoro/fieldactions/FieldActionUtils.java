// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FieldActionUtils {
    @SafeVarargs
    public static List<Class<? extends FieldAction>> unmodifiableList(Class<? extends FieldAction>... types) {
        return Collections.unmodifiableList(Arrays.asList(types));
    }
}
