// Stand-in for the host program, which cannot be had here.
package com.talnoro.common;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GHMessageIdDecorator {
    public static void decorate(String p0, Class<? extends org.eclipse.osgi.util.NLS> p1) {
    }
}
