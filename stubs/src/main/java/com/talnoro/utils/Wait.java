// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

/** How long a step waits: a number of milliseconds from its start, or forever. */
public interface Wait {
    Object duration();

    boolean isForever();

    long remaining();

    /** A wait of the given milliseconds from now; a negative number waits forever. */
    static Wait forMillis(long millis) {
        long end = System.currentTimeMillis() + millis;
        return new Wait() {
            @Override
            public Object duration() {
                return millis;
            }

            @Override
            public boolean isForever() {
                return millis < 0;
            }

            @Override
            public long remaining() {
                return Math.max(0, end - System.currentTimeMillis());
            }
        };
    }
}
