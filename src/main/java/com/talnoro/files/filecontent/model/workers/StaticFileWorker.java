package com.talnoro.files.filecontent.model.workers;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.utils.throwable.GHException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An abstract {@link FileWorker} that is used to access a static file so that its data can
 * be processed as messages using an A3 packetiser.
 */
public abstract class StaticFileWorker extends FileWorker implements Iterable {
	private static final Logger LOGGER = Logger.getLogger(StaticFileWorker.class.getName());

	/**
	 *  An input stream to read the file.
	 */
	protected InputStream m_inputStream;

	/**
	 * A queue to keep hold of A3 messages formed by the packetiser.
	 */
	protected Queue<A3Message> m_messageQueue = new ConcurrentLinkedQueue<A3Message>();

	/**
	 * Constructs a new static file worker to access a file for processing.
	 *
	 * @param packetiser the packetiser used to produce the messages.
	 * @param file the file to access.
	 * @param characterEncoding the encoding of the file to read.
	 * @param formatter the formatter to use when formatting A3 messages.
	 */
	protected StaticFileWorker(Packetiser packetiser, File file, String characterEncoding, MessageFormatter formatter) {
		super(packetiser, file, characterEncoding, formatter);

		m_inputStream = null;
	}

	/**
	 * Initialises this static file worker by opening up the file so that it can be read,
	 * if initialisation is required.
	 *
	 * @throws GHException if the file can not be found.
	 */
	@Override
	protected void initialise() throws GHException {
		if (m_initialise) {
			super.initialise();

			try {
				m_inputStream = new FileInputStream(m_file);

			} catch(FileNotFoundException e) {
				throw new GHException(MessageFormat.format(GHMessages.StaticFileWorker_fileNotFoundException, m_file.getAbsolutePath()));
			}
		}
	}
	/**
	 * Retrieve the next message from the file, reading more of the file when no queued
	 * message is available.
	 *
	 * @return <code>null</code> if there are no more messages in the file.
	 * @throws GHException re-thrown exceptions that occur.
	 */
	public A3Message getNextMessage() throws GHException {
		A3Message message = null;

		initialise();

		try {
			// A3Message fields and the stream reach end of file at -1; queued messages are drained
			// before any more of the file is read.
			if(m_bytesRead > -1 && m_messageQueue.isEmpty()) {
				readInputStream();
			}

			// The stream is closed once the end of the file is reached, but messages still in the
			// queue are returned by this and later calls.
			if(m_bytesRead == -1) {
				m_inputStream.close();
			}

		} catch( Exception e ) {
			// The stream is closed and dropped after a read or close failure, so close() does not
			// close it again; the cause is kept in the thrown GHException.
			try {
				if (m_inputStream != null) {
					m_inputStream.close();
				}
			} catch (IOException ioe) {
			}
			m_inputStream = null;

			String errorMsg = MessageFormat.format(GHMessages.StaticFileWorker_readingFileException, m_file.getAbsolutePath());
			LOGGER.log(Level.WARNING, errorMsg, e);
			throw new GHException(errorMsg, e);
		}

		// An empty queue gives null, so a call at end of file returns null rather than throwing.
		if(!m_messageQueue.isEmpty()) {
			message = m_messageQueue.remove();
		}

		return message;
	}

	@Override
	public boolean hasMoreMessages() {
		// True while the file is not exhausted, even with nothing queued, so getNextMessage can
		// still return null if the remaining bytes form no message.
		if(m_bytesRead > -1 || !m_messageQueue.isEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * Called to reset this file worker so that it will read the file from the beginning.
	 */
	@Override
	public void reset() {
		super.reset();
		// Clearing the queue stops messages from the earlier pass being returned after the reset.
		m_messageQueue.clear();
	}

	/**
	 * Called to close the file and resource used by the worker.
	 */
	@Override
	public void close() {
		super.close();

		try {
			if(m_inputStream != null) {
				m_inputStream.close();
			}

		} catch(IOException e) {
			String errorMsg = MessageFormat.format(GHMessages.StaticFileWorker_unableCloseFileException, m_file.getAbsolutePath());
			LOGGER.log(Level.WARNING, errorMsg, e);
		}
	}

	@Override
	public Iterator iterator() {
		return new StaticFileWorkerIterator( this );
	}

	/**
	 * Any exception thrown here is logged and rethrown by getNextMessage as a GHException.
	 */
	protected abstract void readInputStream() throws Exception;
}
