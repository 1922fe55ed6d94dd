// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransportEvent {
    public TransportEvent(Object p0, String p1, int p2, String p3) {
    }
    public TransportEvent(Object p0, com.talnoro.a3.a3core.A3Message p1, String p2) {
    }
    public TransportEvent(Object p0, String p1, String p2) {
    }
    public com.talnoro.a3.a3core.A3Message getMessage() {
        return null;
    }
}
