// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project;

import com.talnoro.ghTester.project.core.Project;
import com.talnoro.tags.TagDataStore;

/** The project's tags: PROJECT/ROOT_DIRECTORY is the project's folder. */
public class ProjectTagDataStore implements TagDataStore {
    public static final String ROOT_DIRECTORY = "PROJECT/ROOT_DIRECTORY";

    private final Project m_project;

    public ProjectTagDataStore(Project project) {
        m_project = project;
    }

    @Override
    public Object getValue(String name) {
        return ROOT_DIRECTORY.equals(name) && m_project != null ? m_project.getProjectRootPath() : null;
    }
}
