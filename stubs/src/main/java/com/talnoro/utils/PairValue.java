// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PairValue<T, U> {
    public T getFirst() {
        return null;
    }
    public U getSecond() {
        return null;
    }
    public static <A, B> com.talnoro.utils.PairValue<A, B> of(A p0, B p1) {
        return null;
    }
}
