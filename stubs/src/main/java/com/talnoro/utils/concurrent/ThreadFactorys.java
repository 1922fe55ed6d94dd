// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.concurrent;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThreadFactorys {
    public static java.util.concurrent.ThreadFactory newPrefixNamedThreadFactory(String p0) {
        return null;
    }
}
