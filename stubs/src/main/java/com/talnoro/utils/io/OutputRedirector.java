// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.io;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OutputRedirector {
    public OutputRedirector() {
    }
    public void doRedirect(Runnable p0) {
    }
    public String getErrorStreamContent() {
        return null;
    }
    public String getOutStreamContent() {
        return null;
    }
}
