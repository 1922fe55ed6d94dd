// Stand-in for the host program, which cannot be had here.
package com.talnoro.type;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Types {
    public static boolean isNonNumeric(Object p0) {
        return false;
    }
}
