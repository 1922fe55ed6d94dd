// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceselection;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceLabel {
    public void setRenderingMode(com.talnoro.ghTester.gui.resourceselection.ResourceLabel.RenderingStrategy p0) {
    }

    public static interface RenderingStrategy {
        String getDisplayText(com.talnoro.ghTester.project.core.Project p0, String p1);
        String getEmptyResourceErrorString();
        String getIconPath(com.talnoro.ghTester.project.core.Project p0, String p1);
        String getInvalidResourceErrorString(com.talnoro.ghTester.project.core.Project p0, String p1);
        String getPath(com.talnoro.ghTester.project.core.Project p0, String p1);
    }
}
