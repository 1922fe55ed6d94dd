// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer.transporteditor;

import com.talnoro.ghTester.project.core.Project;

/** A transport whose test needs the project (its environment and tags). */
public interface ProjectDependentTestableTransport {
    boolean testTransport(StringBuilder result, Project project);
}
