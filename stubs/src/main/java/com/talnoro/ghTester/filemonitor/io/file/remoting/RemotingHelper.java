// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.filemonitor.io.file.remoting;

import org.apache.commons.vfs2.FileSystemException;

import com.talnoro.ghTester.environment.model.Environment;
import com.talnoro.ghTester.filemonitor.io.file.Remoting;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.tags.TagReplacer;
import com.talnoro.utils.throwable.GHException;

public class RemotingHelper {
    public static Object getFailureMessage(FileSystemException e) {
        return e.getMessage();
    }

    /** The file access of the transport in the environment: here always the local machine. */
    public static Remoting getRemoting(Object transportId, Environment environment, Project project, TagReplacer tagReplacer) throws GHException {
        return new LocalFileSystemBean(tagReplacer);
    }
}
