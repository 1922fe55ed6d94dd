// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Projects {
    public static Object relative(com.talnoro.ghTester.project.core.Project p0, com.talnoro.lang.Visitor<String> p1) {
        return null;
    }
}
