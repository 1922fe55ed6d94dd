// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GHDate {
    public static com.talnoro.utils.GHDate createDateTime(long p0) {
        return null;
    }
}
