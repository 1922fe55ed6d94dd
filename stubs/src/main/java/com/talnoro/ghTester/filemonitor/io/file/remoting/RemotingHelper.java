// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.filemonitor.io.file.remoting;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RemotingHelper {
    public static Object getFailureMessage(org.apache.commons.vfs2.FileSystemException p0) {
        return null;
    }
    public static com.talnoro.ghTester.filemonitor.io.file.Remoting getRemoting(Object p0, com.talnoro.ghTester.environment.model.Environment p1, com.talnoro.ghTester.project.core.Project p2, com.talnoro.tags.TagReplacer p3) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
}
