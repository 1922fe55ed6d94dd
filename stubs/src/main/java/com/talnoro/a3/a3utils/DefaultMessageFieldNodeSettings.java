// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultMessageFieldNodeSettings {
    public DefaultMessageFieldNodeSettings(Object p0, Object p1, boolean p2, boolean p3, boolean p4, boolean p5) {
    }
}
