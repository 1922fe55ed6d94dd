// Stand-in for the host program, which cannot be had here.
package com.talnoro.type;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public enum NativeTypes {
    STRING, DATETIME, BYTE_ARRAY, MESSAGE, BOOLEAN, BYTE, CHAR, DATE, DOUBLE, FLOAT, INT, LONG, NEGATIVE_INTEGER, NON_NEGATIVE_INTEGER, NON_POSITIVE_INTEGER, OBJECT, POSITIVE_INTEGER, SHORT, STRING_NONEWLINE, TIME, UI16, UI32, UI64, UI8, XML;
    public com.talnoro.type.Type getInstance() {
        return null;
    }
    public String getName() {
        return null;
    }
    public int getType() {
        return 0;
    }
}
