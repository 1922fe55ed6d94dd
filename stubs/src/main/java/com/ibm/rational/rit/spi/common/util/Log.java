// Stand-in for the host program, which cannot be had here.
package com.ibm.rational.rit.spi.common.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Log {
    default void logError(String p0, Object[] p1) {
    }
    default void logInformation(String p0, Object[] p1) {
    }
    default void logInformation(String p0) {
    }
    default Object logWarning(String p0) {
        return null;
    }
}
