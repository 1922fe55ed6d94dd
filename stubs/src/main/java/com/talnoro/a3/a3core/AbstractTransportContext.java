// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbstractTransportContext implements com.talnoro.a3.a3core.TransportContext {
    public AbstractTransportContext() {
    }
    public void addUsage(com.talnoro.a3.a3core.TransportContext.Usage p0) {
    }
    public boolean canOpen() {
        return false;
    }
    public void cancelOpen() {
    }
    public void close() throws com.talnoro.utils.throwable.GHException {
    }
    public com.talnoro.a3.a3core.TransportContext createSpawnedContextFor(com.talnoro.a3.a3core.A3Message p0) {
        return null;
    }
    public void open() throws com.talnoro.utils.throwable.GHException {
    }
    public void prepare() throws com.talnoro.utils.throwable.GHException {
    }
    public boolean publish(com.talnoro.a3.a3core.A3Message p0, com.talnoro.a3.a3core.MessageFormatter p1) throws com.talnoro.utils.throwable.GHException {
        return false;
    }
    public void setIterationStatusSupplier(java.util.function.IntSupplier p0) {
    }
}
