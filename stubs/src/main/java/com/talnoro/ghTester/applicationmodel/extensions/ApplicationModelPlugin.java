// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.applicationmodel.extensions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApplicationModelPlugin {
    public ApplicationModelPlugin(String p0, Object p1) {
    }
    public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.applicationmodel.extensions.ApplicationModelPlugin";
}
