// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.filemonitor.io.file.remoting;

/** A remoting that can resolve relative paths from the user's own folder. */
public interface UserRootConfigurable {
    void setUserDirIsRoot(boolean userDirIsRoot);
}
