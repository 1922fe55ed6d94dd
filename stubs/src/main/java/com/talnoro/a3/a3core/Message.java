// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.List;

/** A list of named fields. */
public interface Message {
    void add(MessageField field);

    /** The first field of the name, or null. */
    MessageField getChild(String name);

    List<MessageField> getChildren();
}
