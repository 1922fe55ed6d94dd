// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceselection;

import com.talnoro.ghTester.project.core.Project;

/** Shows a resource by its id, which is its file name in the example host. */
public class LogicalRenderingStrategy implements ResourceLabel.RenderingStrategy {
    public static final LogicalRenderingStrategy INSTANCE = new LogicalRenderingStrategy();

    @Override
    public String getDisplayText(Project project, String id) {
        return id;
    }

    @Override
    public String getEmptyResourceErrorString() {
        return "No resource selected";
    }

    @Override
    public String getIconPath(Project project, String id) {
        return null;
    }

    @Override
    public String getInvalidResourceErrorString(Project project, String id) {
        return "Resource not found: " + id;
    }

    @Override
    public String getPath(Project project, String id) {
        return id;
    }
}
