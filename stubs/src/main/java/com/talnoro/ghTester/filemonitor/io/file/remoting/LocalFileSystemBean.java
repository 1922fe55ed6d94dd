// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.filemonitor.io.file.remoting;

import java.io.File;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemOptions;

import com.talnoro.ghTester.filemonitor.io.file.Remoting;
import com.talnoro.tags.TagReplacer;

/**
 * The local file system. Tags in a path are replaced when the bean has a tag replacer; a relative
 * path is resolved from the user's folder, the working directory.
 */
public class LocalFileSystemBean implements Remoting, UserRootConfigurable {
    private final TagReplacer m_tagReplacer;

    public LocalFileSystemBean() {
        this(null);
    }

    public LocalFileSystemBean(TagReplacer tagReplacer) {
        m_tagReplacer = tagReplacer;
    }

    @Override
    public void setUserDirIsRoot(boolean userDirIsRoot) {
        // the user's folder is the working directory, which relative local paths start from anyway
    }

    @Override
    public void connectedOK() {
    }

    @Override
    public String getConnectionPath(String path) {
        String untagged = m_tagReplacer == null ? path : m_tagReplacer.processTaggedString(path);
        return new File(untagged).getAbsolutePath();
    }

    @Override
    public Object getDebugFileName(FileObject file) {
        return getFullPath(file);
    }

    @Override
    public String getDirectory(FileObject file) {
        return file.getPath().toAbsolutePath().getParent().toString();
    }

    @Override
    public String getFullPath(FileObject file) {
        return file.getPath().toAbsolutePath().toString();
    }

    @Override
    public FileSystemOptions getOptions() {
        return new FileSystemOptions();
    }
}
