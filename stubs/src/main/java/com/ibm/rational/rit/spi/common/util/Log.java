// Stand-in for the host program, which cannot be had here.
package com.ibm.rational.rit.spi.common.util;

/** The run's log: lines of information, warnings and errors (a text and its format values). */
public interface Log {
    void logError(String text, Object[] values);

    void logInformation(String text, Object[] values);

    default void logInformation(String text) {
        logInformation(text, new Object[0]);
    }

    Object logWarning(String text);
}
