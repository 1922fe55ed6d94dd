// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.domainmodel.extensions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DomainModelLogicalItemPlugin {
    public DomainModelLogicalItemPlugin(String p0, boolean p1) {
    }
    public DomainModelLogicalItemPlugin(String p0) {
    }
    public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.domainmodel.extensions.DomainModelLogicalItemPlugin";
}
