// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContextInfo {
    public ContextInfo() {
    }
    public void addContextInfoListener(com.talnoro.a3.a3core.A3GUIPane p0) {
    }
    public Object getAttribute(String p0) {
        return null;
    }
    public void removeContextInfoListener(com.talnoro.a3.a3core.A3GUIPane p0) {
    }
    public void setAttribute(String p0, Object p1) {
    }
}
