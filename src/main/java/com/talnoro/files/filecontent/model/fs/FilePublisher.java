/*
 * Opens a file through Commons VFS for writing published bytes, either locally or through the
 * given Remoting. The constructor resolves the path, creates a missing file only when asked to,
 * and opens one output stream that stays open until close. Each write is flushed at once.
 * canBeUsedForPublish lets a caller reuse a publisher only while its stream is open and its create
 * and append flags match.
 */
package com.talnoro.files.filecontent.model.fs;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.filemonitor.io.file.Remoting;
import com.talnoro.ghTester.filemonitor.io.file.remoting.LocalFileSystemBean;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.VFS;

public class FilePublisher {

	private final FileObject file;
	private final OutputStream out;
	private final boolean create, append;



	public FilePublisher(Remoting remoting, String relativeFileName, boolean create, boolean append) throws IOException, GHException {
		FileSystemManager fsManager = VFS.getManager();
		// A null remoting falls back to the local file system.
		if(remoting == null) {
			remoting = new LocalFileSystemBean();
		}

		this.create = create;
		this.append = append;

		String path = FileSystemUtils.getRemotingPath(relativeFileName, remoting);
		file = fsManager.resolveFile(path, remoting.getOptions());
		remoting.connectedOK();
		if (!file.exists()){
			// Without create, a missing file is an error. The resolved file object is closed
			// before the exception is thrown.
			if (!create){
				file.close();
				throw new GHException(MessageFormat.format(GHMessages.FileTransportContext_fileNotExistException, relativeFileName ));
			}
			file.createFile();
		}
		// With append true, existing content is kept and writes go at the end; with false, writing
		// starts at the beginning.
		out = file.getContent().getOutputStream(append);
	}

	public void write(byte[] data) throws IOException {
		out.write(data);
		// Flushing after every write pushes the data to the file before close is called.
		out.flush();
	}

	public void write(byte[] data, int off, int len) throws IOException {
		out.write(data, off, len);
		out.flush();
	}

	public void close() throws IOException {
		out.close();
		file.close();
	}

	public FileObject getFile() {
		return file;
	}

	public boolean canBeUsedForPublish(boolean create, boolean append) {
		try {
			// A closed content stream or a different flag means a new publisher is needed. A VFS
			// error while checking also counts as unusable.
			return file.getContent().isOpen() && this.create == create && this.append == append;
		} catch (FileSystemException e) {
			return false;
		}
	}
}
