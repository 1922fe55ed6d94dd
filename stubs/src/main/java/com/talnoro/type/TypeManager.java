// Stand-in for the host program, which cannot be had here.
package com.talnoro.type;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TypeManager {
    public static final TypeManager INSTANCE = new TypeManager();
    public com.talnoro.type.Type getType(String p0) {
        return null;
    }
}
