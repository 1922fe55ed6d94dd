// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.filemonitor.io.file;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Remoting {
    default void connectedOK() {
    }
    default String getConnectionPath(String p0) {
        return null;
    }
    default Object getDebugFileName(org.apache.commons.vfs2.FileObject p0) {
        return null;
    }
    default String getDirectory(org.apache.commons.vfs2.FileObject p0) {
        return null;
    }
    default String getFullPath(org.apache.commons.vfs2.FileObject p0) {
        return null;
    }
    default org.apache.commons.vfs2.FileSystemOptions getOptions() {
        return null;
    }
}
