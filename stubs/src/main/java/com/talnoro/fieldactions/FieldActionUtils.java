// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FieldActionUtils {
    public static List<Class<? extends com.talnoro.fieldactions.FieldAction>> unmodifiableList(Class<com.talnoro.fieldactions.validate.equality.EqualityAction> p0, Class<com.talnoro.fieldactions.validate.equality.InequalityAction> p1) {
        return new java.util.ArrayList<>();
    }
}
