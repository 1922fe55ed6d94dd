package com.talnoro.files.filecontent.model;

import com.talnoro.a3.packetiser.Packetiser;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class provide functionality for 'tailing' a file. Tailing is i.e.
 * reading a file as it grows. This is similar to how the Unix tail program
 * behaves if the -f flag is specified (continue to read after reaching EOF,
 * waiting for new data). <code>FileTailerListener</code>s are
 * registered to process data from the file as it is processed.
 * 
 */
public class FileTailer implements Runnable {
	/**
	 * Passed to Thread.sleep, so milliseconds: 1000 is one second between polls.
	 */
	private static final long defInterval = 1000;

	private static final boolean defStartAtBeginning = true;

	private final long checkInterval;

	private final File file;

	private final boolean startAtBeginning;

	/**
	 * Volatile so a stopTailing call from another thread is seen by the run loop.
	 */
	private volatile boolean tailing;

	private final Set<FileTailerListener> listeners;

	// ///////////////////////////////////////////////////////////////////////////
	// - constructors
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a tailer for a named file, with the default delay checking
	 * interval, and reading from the beginning of the file.
	 */
	public FileTailer(final File file) {
		this(file, defInterval, defStartAtBeginning);
	}

	/**
	 * Creates a tailer for a named file, with the default delay checking
	 * interval, and reading from the beginning or end of the file depending on
	 * the supplied flag.
	 */
	public FileTailer(final File file, final boolean startAtBeginning) {
		this(file, defInterval, startAtBeginning);
	}

	/**
	 * Creates a tailer for a named file, with a specified delay checking
	 * interval, and reading from the beginning or end of the file depending on
	 * the supplied flag.
	 */
	public FileTailer(final File file, final long checkInterval, final boolean startAtBeginning) {
		this.file = file;
		this.checkInterval = checkInterval;
		this.startAtBeginning = startAtBeginning;
		this.listeners = new HashSet<FileTailerListener>();
		// Set here, not in run, so a stopTailing call made before run starts is kept.
		this.tailing = true;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// - utility methods
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Register a listener (<code>FileTailerListener</code>) with this tailer
	 */
	public void addFileTailerListener(final FileTailerListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Remove a listener (<code>FileTailerListener</code>) from this tailer
	 */
	public void removeFileTailerListener(final FileTailerListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * sends any new data from the tailed file to each of the registered
	 * listeners
	 */
	protected void fireNewFileData(final byte[] data, final int nBytes) throws Packetiser.PacketiserProcessingException {
		// HashSet order, so listeners are called in no set order.
		final Iterator<FileTailerListener> iter = this.listeners.iterator();
		while (iter.hasNext()) {
			final FileTailerListener l = iter.next();
			l.receiveNewFileData(data, nBytes);
		}
	}

	/**
	 * stops this tailer, preventing it reading further from the end of the file
	 */
	public synchronized void stopTailing() {
		this.tailing = false;
	}

	/**
	 * true if this tailer is still reading the end of the tailed file
	 */
	public synchronized boolean isTailing() {
		return this.tailing;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// - Runnable implementation that polls for new data on the end of the file
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Reads the file from the start or the end,
	 * depending on the configured flag, until tailing is stopped
	 */
	public void run() {
		// Fixed when run starts; when not starting at the beginning, data already in the file is
		// never delivered.
		long filePointer = this.startAtBeginning ? 0 : this.file.length();
		// Reused for every read, so listeners must copy the first nBytes before returning.
		final byte[] byteArray = new byte[80];

		RandomAccessFile raFile = null;
		try {
			raFile = new RandomAccessFile(this.file, "r");

			while (this.tailing) {
				long fileLength = this.file.length();
				// A file shorter than the read position is taken as replaced or truncated: reopen
				// it and read from 0.
				if (fileLength < filePointer) {
					// file must have been rotated. open a new file handle
					raFile.close();
					raFile = new RandomAccessFile(this.file, "r");
					filePointer = 0;
				}

				if (fileLength > filePointer) {
					raFile.seek(filePointer);
					int nBytes = 0;
					do {

						// Keeps reading until read returns -1, so data appended after the length
						// check is delivered in the same pass.
						nBytes = raFile.read(byteArray);

						if (nBytes > 0) {
							fireNewFileData(byteArray, nBytes);
						}
					} while (nBytes > 0);

					// The next pass resumes where this read ended.
					filePointer = raFile.getFilePointer();
				}

				// A stop takes effect only after the current read and this sleep, so up to
				// checkInterval later.
				Thread.sleep(this.checkInterval);
			}
		}
		catch (final Exception e) {
			// Any exception, including an InterruptedException from the sleep, ends run, and the
			// tailer no longer counts as tailing.
			e.printStackTrace();
			this.tailing = false;
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
		}
		finally {
			// The file is closed however run ends.
			if (raFile != null) {
				try {
					raFile.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
