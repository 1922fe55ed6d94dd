// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.component.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComponentTreeRenderer {
    public ComponentTreeRenderer(com.talnoro.ghTester.project.core.Project p0, boolean p1) {
    }
}
