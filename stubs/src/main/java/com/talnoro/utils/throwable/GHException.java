// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.throwable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GHException extends Exception {
    public GHException(String p0) {
    }
    public GHException(String p0, Throwable p1) {
    }
    public GHException(Throwable p0) {
    }
}
