// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.time.Instant;

/** A point in time, shown in ISO form. */
public class GHDate {
    private final long m_millis;

    private GHDate(long millis) {
        m_millis = millis;
    }

    public static GHDate createDateTime(long millis) {
        return new GHDate(millis);
    }

    @Override
    public String toString() {
        return Instant.ofEpochMilli(m_millis).toString();
    }
}
