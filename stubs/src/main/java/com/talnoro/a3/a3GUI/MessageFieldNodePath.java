// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3GUI;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageFieldNodePath {
    public static Object getFromDisplayPathNotRoot(com.talnoro.a3.a3utils.MessageFieldNode p0, String p1) {
        return null;
    }
}
