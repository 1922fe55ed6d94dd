// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TransportContext {

    public static enum Mode {
        ACCEPTOR, MESSAGING;
    }

    public static enum Usage {
        SUBSCRIBE;
    }
}
