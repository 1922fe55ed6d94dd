// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProjectTagDataStore implements com.talnoro.tags.TagDataStore {
    public ProjectTagDataStore(com.talnoro.ghTester.project.core.Project p0) {
    }
}
