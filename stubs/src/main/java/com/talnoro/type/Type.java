// Stand-in for the host program, which cannot be had here.
package com.talnoro.type;

/** A field type: its name (as saved) and its type code. */
public interface Type {
    String getName();

    int getType();
}
