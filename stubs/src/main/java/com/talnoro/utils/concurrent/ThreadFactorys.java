// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadFactorys {
    /** Daemon threads named by the prefix and a running number. */
    public static ThreadFactory newPrefixNamedThreadFactory(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
