// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CallingContext {
    default com.ibm.rational.rit.spi.common.util.Log getLog() {
        return null;
    }
    default com.talnoro.a3.a3core.TransportContext getTransportContext() {
        return null;
    }
}
