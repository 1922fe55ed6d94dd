// Stand-in for the host program, which cannot be had here.
package com.talnoro.type;

/** Finds a type by its name; null for an unknown name. */
public class TypeManager {
    public static final TypeManager INSTANCE = new TypeManager();

    public Type getType(String name) {
        for (NativeTypes type : NativeTypes.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
