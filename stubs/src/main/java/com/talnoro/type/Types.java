// Stand-in for the host program, which cannot be had here.
package com.talnoro.type;

import java.util.EnumSet;
import java.util.Set;

public class Types {
    private static final Set<NativeTypes> NUMERIC = EnumSet.of(NativeTypes.BYTE, NativeTypes.DOUBLE, NativeTypes.FLOAT,
            NativeTypes.INT, NativeTypes.LONG, NativeTypes.NEGATIVE_INTEGER, NativeTypes.NON_NEGATIVE_INTEGER,
            NativeTypes.NON_POSITIVE_INTEGER, NativeTypes.POSITIVE_INTEGER, NativeTypes.SHORT, NativeTypes.UI16,
            NativeTypes.UI32, NativeTypes.UI64, NativeTypes.UI8);

    /** True unless the type code is one of a number type. */
    public static boolean isNonNumeric(int type) {
        for (NativeTypes numeric : NUMERIC) {
            if (numeric.getType() == type) {
                return false;
            }
        }
        return true;
    }
}
