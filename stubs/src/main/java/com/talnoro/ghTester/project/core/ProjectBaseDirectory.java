// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProjectBaseDirectory implements com.talnoro.a3.a3utils.files.TaggedFilePathUtils.BaseDirectory {
    public ProjectBaseDirectory(com.talnoro.ghTester.project.core.Project p0) {
    }
}
