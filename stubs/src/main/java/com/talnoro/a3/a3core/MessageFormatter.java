// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MessageFormatter {
    default com.talnoro.a3.a3core.A3Message decompile(byte[] p0) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
    default com.talnoro.a3.a3core.A3Message decompile(String p0) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
    default com.talnoro.a3.a3core.A3Message decompile(Object p0) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
    default Object getCompiledType() {
        return null;
    }
}
