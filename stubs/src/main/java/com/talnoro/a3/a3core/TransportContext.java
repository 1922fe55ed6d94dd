// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import com.talnoro.utils.throwable.GHException;

/**
 * Where a transport's work for one run lives. The host tells it how it will be used before it
 * opens it, and closes it at the end; a context spawned for a delivered message is closed when
 * that message has been handled.
 */
public interface TransportContext {
    void addUsage(Usage usage);

    void open() throws GHException;

    void close() throws GHException;

    TransportContext createSpawnedContextFor(A3Message message);

    public static enum Mode {
        ACCEPTOR, MESSAGING;
    }

    public static enum Usage {
        SUBSCRIBE;
    }
}
