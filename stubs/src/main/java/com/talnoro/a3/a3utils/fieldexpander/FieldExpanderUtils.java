// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FieldExpanderUtils {
    public static String expandField(String p0, com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties p1, com.talnoro.a3.a3utils.MessageFieldNode p2, Object p3, boolean p4) {
        return null;
    }
}
