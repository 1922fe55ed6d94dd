// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.filemonitor.io.file;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemOptions;

/** Access to the files of a machine through commons-vfs2. */
public interface Remoting {
    /** Records that the file system answered. */
    void connectedOK();

    /** The name commons-vfs2 resolves for the path. */
    String getConnectionPath(String path);

    /** The file's name as shown in messages. */
    Object getDebugFileName(FileObject file);

    String getDirectory(FileObject file);

    String getFullPath(FileObject file);

    FileSystemOptions getOptions();
}
