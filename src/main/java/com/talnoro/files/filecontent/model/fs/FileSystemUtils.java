package com.talnoro.files.filecontent.model.fs;

import com.talnoro.ghTester.filemonitor.io.file.Remoting;
import com.talnoro.ghTester.filemonitor.io.file.remoting.LocalFileSystemBean;
import com.talnoro.ghTester.filemonitor.io.file.remoting.UserRootConfigurable;

import java.io.File;

/**
 * This class to enapsulate any behaviour or knowledge related to the vfs2 file
 * system API.
 */
public class FileSystemUtils {

	/**
	 * Given a path and a remoting, produce a path recognized by the remoting
	 * virtual file system api
	 */
	public static String getRemotingPath(String path, Remoting remoting) {

		String remotingPath;
		// Very much against the spirit of jio in this case, but unfortunately we
		// need to dinstinguish between relative and absolute.
		if (isPathRelative(path, remoting)) {

			// This changes the remoting passed in, so relative paths resolve from the user's root.
			// A null path becomes "".
			if (remoting instanceof UserRootConfigurable) {
				UserRootConfigurable configurable = (UserRootConfigurable) remoting;
				configurable.setUserDirIsRoot(true);
				remotingPath = remoting.getConnectionPath((path == null) ? "" : path); //$NON-NLS-1$
			} else {
				// Other remotings resolve relative paths against the process working directory. A
				// null or empty path gives that directory itself.
				File workingDir = new File("."); //$NON-NLS-1$
				if(path != null && !path.isEmpty()) {
					remotingPath = new File(workingDir, path).getAbsolutePath();
				} else {
					remotingPath = workingDir.getAbsolutePath();
				}
			}
		} else {
			remotingPath = remoting.getConnectionPath(path);
		}
		return remotingPath;
	}

	public static boolean isPathRelative(String path, Remoting remoting) {
		if(path == null || path.trim().isEmpty()) {
			return true;
		}
		// A leading slash or backslash means absolute for any remoting. Other absolute forms count
		// as absolute only on the local file system.
		if (path.startsWith("/") || path.startsWith("\\")) {
			return false;
		} else {
			if(remoting instanceof LocalFileSystemBean) {
				File file = new File(path);
				return !file.isAbsolute();
			} else {
				return true;
			}
		}
	}
}
