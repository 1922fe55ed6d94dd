// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageField {
    public MessageField(String p0, String p1) {
    }
    public MessageField(String p0, long p1) {
    }
    public MessageField(String p0, boolean p1) {
    }
    public MessageField(String p0, int p1) {
    }
    public MessageField(String p0, Object p1, int p2) {
    }
    public Object getValue() {
        return null;
    }
}
