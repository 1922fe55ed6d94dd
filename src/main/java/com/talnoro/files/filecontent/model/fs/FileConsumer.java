/*
 * Watches polled files whose base names match a wildcard pattern and turns each qualifying file
 * into one or more A3Messages delivered to a TransportListener. processFile keeps per-name state
 * (last modified time, processed flag) to decide whether a file is new, changed or still settling,
 * then submits a worker to a thread pool. The worker reads the file through a packetiser, builds
 * each message body with the formatter and adds file headers in createMessageFromData. In queue
 * mode messages go onto a BlockingQueue and deletion waits for removeProcessedFiles; in other
 * modes the worker blocks until the message's context closes and deletes the file itself. stop()
 * clears state and shuts the pool down.
 */
package com.talnoro.files.filecontent.model.fs;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.a3core.TransportEvent;
import com.talnoro.a3.a3core.TransportListener;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.a3.packetiser.EncodingDependent;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.PacketiserListener;
import com.talnoro.a3.packetiser.allbytes.AllAvailableBytesPacketiser;
import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;
import com.talnoro.config.Config;
import com.talnoro.files.filecontent.FileTransportConstants;
import com.talnoro.files.filecontent.model.FileTransport;
import com.talnoro.files.filecontent.model.FileTransportContext;
import com.talnoro.files.filecontent.packetiser.FilePacketiser;
import com.talnoro.files.filecontent.packetiser.FilePacketiserTypes;
import com.talnoro.files.filecontent.packetiser.NoContentPacketiser;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.filemonitor.io.file.Remoting;
import com.talnoro.ghTester.filemonitor.io.file.remoting.LocalFileSystemBean;
import com.talnoro.ghTester.runtime.actions.ValidateAction;
import com.talnoro.type.NativeTypes;
import com.talnoro.utils.EncodingTypes;
import com.talnoro.utils.GHDate;
import com.talnoro.utils.concurrent.ThreadFactorys;
import com.talnoro.utils.throwable.GHException;
import com.ibm.rational.rit.spi.common.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.vfs2.FileContent;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

public class FileConsumer {
	/**
	 * Shared across all consumers; each instance takes the next value so its pool threads get a
	 * distinct name prefix.
	 */
	private static final AtomicLong id = new AtomicLong(0);
	private static final Logger LOGGER = Logger.getLogger(FileConsumer.class.getName());

	private static final int CONSUMER_THREADS_MAX_DEFAULT = 10;
	/**
	 * Read once when the class loads; -1 means the property is absent or not an integer, and the
	 * constructor then falls back to the default of 10.
	 */
	private static final int CONSUMER_THREADS_MAX_OVERRIDE = getOverrideValue();

	/**
	 * Returns the parsed property value, or -1 on absence or a parse failure; the constructor
	 * ignores any value of zero or below as well.
	 */
	private static int getOverrideValue() {
		int returnVal = -1;
		String stringVal = System.getProperty("file.transport.consumer.threads.max");

		if (stringVal != null) {
			try {
				returnVal = Integer.parseInt(stringVal);
			} catch (NumberFormatException e) {}
		}
		return returnVal;
	}

	/**
	 * Queue-mode adapter: getQueue, logError and the workers test for this type to tell queue mode
	 * from stub mode.
	 */
	private static class QueueTransportListener implements TransportListener {
		private final BlockingQueue<A3Message> queue;

		private QueueTransportListener(BlockingQueue<A3Message> queue) {
			this.queue = queue;
		}

		public void destroy() {

		}

		@Override
		public void onMessage(TransportEvent event) {
			A3Message msg = event.getMessage();

			try {
				// Blocks while the queue has no room; if the thread is interrupted the message is
				// dropped without notice.
				queue.put(msg);
			} catch (InterruptedException e) {}
		}
		
		/**
		 * Puts a TerminalErrorMessage carrying the error text on the queue, so the queue's reader
		 * gets a failure marker in place of a message.
		 */
		private void signalGiveUp(String error) {
			try {
				FileTransport.TerminalErrorMessage tm = new FileTransport.TerminalErrorMessage();
				tm.error = error;
				queue.put(tm);
			} catch (InterruptedException e) {}
		}
	}

	/**
	 * Lets a worker thread block on the latch until the message's context closes, then read the
	 * status passed in; only status 1 leads to deletion.
	 */
	private static class StubContextCloseListener implements FileTransportContext.ContextCloseListener {
		private final CountDownLatch latch;
		private volatile int iterationStatus;

		private StubContextCloseListener(CountDownLatch latch) {
			this.latch = latch;
		}

		@Override
		public void contextClosed(int iterationStatus) {
			// The status is stored before counting down, so the thread released from await sees
			// it.
			this.iterationStatus = iterationStatus;
			latch.countDown();
		}
	}

	/**
	 * Keeps the latest validation result; it starts false, so a message that is never validated
	 * never allows deletion.
	 */
	private static class StubValidationListener implements ValidateAction.ValidationListener {
		private volatile boolean messageWasValidated;

		@Override
		public void handleMessageValidationResult(boolean result) {
			messageWasValidated = result;
		}
	}

	/**
	 * Queue-mode validation result handler: a failed validation removes the file's deletion entry,
	 * and a passed one marks the entry complete only when it belongs to the final part.
	 */
	private static class NonStubValidationListener implements ValidateAction.ValidationListener {
		private final Long id;
		private final Map<Long, FileDeletionDetails> map;
		private final boolean finalMessage;

		private NonStubValidationListener(Long id, Map<Long, FileDeletionDetails> map, boolean finalMessage) {
			this.id = id;
			this.map = map;
			this.finalMessage = finalMessage;
		}

		@Override
		public void handleMessageValidationResult(boolean result) {
			if (! result) {
				map.remove(id);
			} else {
				// Once an earlier part has failed the entry is gone and get returns null. Example:
				// part 1 passes, part 2 fails and removes it, final part 3 passes but finds
				// nothing, so the file is kept.
				FileDeletionDetails fdd = map.get(id);
				if (fdd != null) {
					fdd.allPartsValidated = finalMessage;
				}
			}
		}
	}

	/**
	 * Part number (from 1), part size in bytes and final-part flag, copied into the message
	 * header.
	 */
	private static class MultiMessageInfo {
		private final long number;
		private final long size;
		private final boolean isLast;

		private MultiMessageInfo(long number, long size, boolean isLast) {
			this.number =number;
			this.size = size;
			this.isLast = isLast;
		}
	}

	/**
	 * Per base name: the modified time seen at the last poll and whether that version has already
	 * been taken.
	 */
	private static class FileProcessingDetails {
		volatile long modifiedTime;
		volatile boolean processed;

		private FileProcessingDetails(long modifiedTime, boolean processed) {
			this.modifiedTime = modifiedTime;
			this.processed = processed;
		}
	}

	/**
	 * A file waiting for removeProcessedFiles, plus the log used to report its deletion.
	 */
	private static class FileDeletionDetails {
		private final FileObject file;
		private final Log consoleLog;
		private volatile boolean allPartsValidated = false;

		private FileDeletionDetails(FileObject file, Log consoleLog) {
			this.file = file;
			this.consoleLog = consoleLog;
		}
	}

	/**
	 * Set to null by stop().
	 */
	private ExecutorService executor;
	private final TransportListener transportListener;
	private final String transportId;
	private final String packetiserType;
	private final Config packetiserConfig;
	private final MessageFormatter formatter;
	/**
	 * Minimum age since the last modification before a file is taken; zero or less takes it at
	 * once.
	 */
	private final long modifiedTimeDelayMillis;
	private final boolean ignoreExisting;
	private final boolean deleteFile;
	private final boolean ignoreLastModification;
	private final String encoding;
	private final String filePattern;
	private final Pattern pattern;
	/**
	 * Keyed by base name only, so same-named files in different directories share one entry.
	 */
	private final ConcurrentHashMap<String, FileProcessingDetails> processing = new ConcurrentHashMap<>();
	private volatile boolean stopped;
	/**
	 * Poll number of the first processFile call; -1 until that call.
	 */
	private final AtomicLong firstPoll = new AtomicLong(-1);
	private final Remoting remoting;
	private final AtomicLong deletionIdGen = new AtomicLong();
	/**
	 * Deletion id to file, filled by queue-mode workers when deleteFile is set and emptied by
	 * removeProcessedFiles.
	 */
	private final ConcurrentHashMap<Long, FileDeletionDetails> queueProcessedFilesToDelete = new ConcurrentHashMap<>();

	/**
	 * Queue mode: wraps the queue and passes -1 as the worker count, so the pool size comes from
	 * the property or the default.
	 */
	public FileConsumer(Remoting remoting, BlockingQueue<A3Message> queue, String transportId, String filePattern, String encoding, String packetiserType,
			Config packetiserConfig, MessageFormatter formatter, long modifiedTimeDelaySecs, boolean ignoreLastModification, boolean ignoreExisting, boolean deleteFile,
			boolean adhoc) throws GHException {
		this(remoting, new QueueTransportListener(queue), transportId, filePattern, encoding, packetiserType, packetiserConfig, formatter, modifiedTimeDelaySecs, ignoreLastModification, ignoreExisting,
				deleteFile, adhoc, -1);
	}

	public FileConsumer(Remoting remoting, TransportListener transportListener, String transportId, String filePattern, String encoding, String packetiserType, Config packetiserConfig,
			MessageFormatter formatter, long modifiedTimeDelaySecs, boolean ignoreLastModification, boolean ignoreExisting, boolean deleteFile, boolean adhoc, int stubWorkerCount) throws GHException {
		this.remoting = remoting;
		this.transportListener = transportListener;
		this.transportId = transportId;
		this.encoding = encoding;
		this.packetiserType = packetiserType;
		this.packetiserConfig = packetiserConfig;
		this.formatter = formatter;
		// Example: a delay of 5 seconds becomes 5000 ms.
		this.modifiedTimeDelayMillis = modifiedTimeDelaySecs * 1000L;
		this.ignoreLastModification = ignoreLastModification;
		this.ignoreExisting = ignoreExisting;
		this.deleteFile = deleteFile;
		this.filePattern = filePattern;

		// Checked before the executor exists, so a rejected pattern creates no threads.
		if (StringUtils.isEmpty(filePattern)) {
			throw new GHException(GHMessages.FileTransport_noFilenameSpecifiedException1);
		}

		// Example: property "4" gives 4 threads; "abc" or no property gives 10; a stubWorkerCount
		// of 3 replaces either.
		int maxThreads = CONSUMER_THREADS_MAX_OVERRIDE > 0 ? CONSUMER_THREADS_MAX_OVERRIDE : CONSUMER_THREADS_MAX_DEFAULT;

		if (stubWorkerCount > 0) {
			maxThreads = stubWorkerCount;
		}

		int corePoolSize = maxThreads;

		// Queue consumers use core size 0 so the idle thread can exit. Stub consumers keep their
		// threads alive.
		if (transportListener instanceof QueueTransportListener) {
			corePoolSize = 0;
		}

		// The work queue is unbounded, so ThreadPoolExecutor never grows the pool past
		// corePoolSize: stub consumers handle up to maxThreads files at once, while a queue
		// consumer runs one worker, and its files and their parts are handled one after another.
		// With core size 0 the idle worker exits after 30 seconds.
		this.executor = new ThreadPoolExecutor(corePoolSize, maxThreads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
				ThreadFactorys.newPrefixNamedThreadFactory("file-consumer-" + id.getAndIncrement() + "-"));

		// Quote the file pattern literally, letting only '*' act as a wildcard.
		if (remoting instanceof LocalFileSystemBean && File.separatorChar == '\\') {
			// Local Windows file names are matched case-insensitively.
			pattern = Pattern.compile("\\Q" + filePattern.replaceAll("\\*", "\\\\E.*\\\\Q") + "\\E", Pattern.CASE_INSENSITIVE);
		} else {
			// Example for both branches: "*.txt" becomes \Q\E.*\Q.txt\E, and because matches()
			// needs the whole name it accepts "a.txt" but not "a.txt.bak".
			pattern = Pattern.compile("\\Q" + filePattern.replaceAll("\\*", "\\\\E.*\\\\Q") + "\\E");
		}
	}

	/**
	 * Null in stub mode, where messages go straight to the listener.
	 */
	public BlockingQueue<A3Message> getQueue() {
		if (transportListener instanceof QueueTransportListener) {
			return ((QueueTransportListener)transportListener).queue;
		}
		return null;
	}

	public String getFilePattern() {
		return filePattern;
	}

	public boolean isIgnoreLastModification() {
		return this.ignoreLastModification;
	}

	/**
	 * Synchronized with the flag so a second call returns at once; shutdownNow interrupts running
	 * workers, which also check stopped between reads and before delivering.
	 */
	public synchronized void stop() {
		if (stopped) {
			return;
		}

		stopped = true;

		processing.clear();
		executor.shutdownNow();
		executor = null;
	}

	/**
	 * Deletes, only when iterationStatus is 1, each queued file whose final part passed
	 * validation, reporting each outcome to its log or to the listener.
	 */
	public void removeProcessedFiles(int iterationStatus) {		
		if (iterationStatus == 1) {
			for (FileDeletionDetails f : queueProcessedFilesToDelete.values()) {
				FileObject file = f.file;
				Log log = f.consoleLog;

				// False until the final part's validation passes; files with a failed part are no
				// longer in the map at all.
				if (f.allPartsValidated) {
					try {
						file.delete();
						String info = "- " + MessageFormat.format(GHMessages.FileConsumer_deletedFile, remoting.getDebugFileName(file));
						if (log != null) {
							log.logInformation(info, new Object[0]);
						} else {
							transportListener.onMessage(new TransportEvent(this, info, 0, transportId));
						}
					} catch(Exception e) {
						String errMsg = "- " + MessageFormat.format(GHMessages.FileConsumer_failedToDeleteFile, remoting.getDebugFileName(file), e);
						if (log != null) {
							log.logError(errMsg, new Object[0]);
						} else {
							transportListener.onMessage(new TransportEvent(this, errMsg, 2, transportId));
						}
					}
				} else {
					String info = "- " + MessageFormat.format(GHMessages.FileConsumer_notAllProcessedNoDelete, remoting.getDebugFileName(file));
					if (log != null) {
						log.logInformation(info, new Object[0]);
					} else {
						transportListener.onMessage(new TransportEvent(this, info, 0, transportId));
					}
				}
			}
		}

		// Emptied whatever the status, so files not deleted here are forgotten and never deleted
		// later.
		queueProcessedFilesToDelete.clear();
	}

	public void onError(Throwable t, Log consoleLog) {
		logError(MessageFormat.format(GHMessages.FileConsumer_failedToProcessFile, t), t, consoleLog);
	}

	/**
	 * Decides whether this version of the file is due and, if so, submits a worker; the return
	 * value is false on every path.
	 */
	public boolean processFile(FileObject file, long pollNumber, Log consoleLog) {
		if (stopped) {
			return false;
		}

		// The first call records its poll number; every later call with that same number also
		// counts as the first poll, so all files seen in it are treated as existing.
		firstPoll.compareAndSet(-1, pollNumber);
		boolean firstPollForConsumer = firstPoll.get() == pollNumber;

		boolean processFile = false;

		final String baseName = file.getName().getBaseName();

		if (pattern.matcher(baseName).matches()) {

			try {
				long now = System.currentTimeMillis();
				long modifiedTime = file.getContent().getLastModifiedTime();
				FileProcessingDetails newDetails = new FileProcessingDetails(modifiedTime, false);

				// putIfAbsent makes concurrent first sightings of one name share a single details
				// object.
				FileProcessingDetails oldDetails = processing.putIfAbsent(baseName, newDetails);
				FileProcessingDetails details = oldDetails != null ? oldDetails : newDetails;

				// Example: with ignoreExisting, files from the first poll are marked done without
				// sending; a later change of modified time clears the flag via the next branch.
				// With ignoreLastModification and not ignoreExisting the flag is cleared each
				// poll, so the file is sent again every poll once the delay is met.
				if (firstPollForConsumer && ignoreExisting) {
					details.processed = true;
				} else if (details.modifiedTime != modifiedTime && details.processed) {
					// File has been modified
					LOGGER.log(Level.FINEST, "File " + remoting.getDebugFileName(file) + " has been modified and will be re-processed");
					details.processed = false;
				} else if (!ignoreExisting && ignoreLastModification) {
					LOGGER.log(Level.FINEST, "File " + remoting.getDebugFileName(file) + " will be processed because ignoring last modification");
					details.processed = false;
				}

				// Stored so the next poll compares against this version.
				details.modifiedTime = modifiedTime;
				if (!details.processed) {
					// Example: delay 5000 ms, file modified at 10000; a poll at 13000 sees age
					// 3000 and waits, one at 15000 takes it. The flag is set before submitting so
					// the next poll does not submit it again.
					if (modifiedTimeDelayMillis <= 0 || (now - modifiedTime) >= modifiedTimeDelayMillis) {
						details.processed = true;
						processFile = true;
					}
				}

				if (processFile) {
					LOGGER.log(Level.FINEST, "File " + remoting.getDebugFileName(file) +" will be processed");
					createMessagesForFile(file, consoleLog);
				}
			} catch (Throwable t) {
				transportListener.onMessage(new TransportEvent(this, MessageFormat.format(GHMessages.FileConsumer_errorProcessingFile, file.getName().getPath(), t), transportId));
				return false;
			}
		}

		return false;
	}

	/**
	 * Makes a fresh packetiser per file; a FilePacketiser is replaced by a newline splitter for
	 * LINE type or a whole-content packetiser otherwise. The result is null when the factory
	 * returns null.
	 */
	public Packetiser getNewPacketiser() {
		Packetiser packetiser = A3PacketiserUtils.getFactoryForAllTypes().create(packetiserType, packetiserConfig);

		if (packetiser != null) {
			if (packetiser instanceof FilePacketiser) {
				final FilePacketiser filePacketiser = (FilePacketiser) packetiser;

				if (filePacketiser.getType() == FilePacketiserTypes.Type.LINE) {
					packetiser = SplitTokenPacketiser.createNewLineInstance();
				} else {
					packetiser = new AllAvailableBytesPacketiser();
				}
			}

			if (packetiser instanceof EncodingDependent) {
				((EncodingDependent)packetiser).setEncoding(encoding);
			}
		}

		return packetiser;
	}

	/**
	 * Sends the text to the console log when one is given, otherwise to the listener as an event.
	 */
	private void logInfo(String info, Log consoleLog) {
		if (consoleLog != null) {
			consoleLog.logInformation(info, new Object[0]);
		} else {
			transportListener.onMessage(new TransportEvent(this, info, 0, transportId));
		}
	}

	private void logError(String errMsg, Throwable t, Log consoleLog) {
		logError(errMsg, t, consoleLog, false);
	}
	
	/**
	 * With signalGiveUp in queue mode the text goes onto the queue as a terminal error instead of
	 * to the console or listener; in every case it is also written to the Java logger at SEVERE.
	 */
	private void logError(String errMsg, Throwable t, Log consoleLog, boolean signalGiveUp) {
		if (signalGiveUp && transportListener instanceof QueueTransportListener) {
			((QueueTransportListener)transportListener).signalGiveUp(errMsg);
		} else {
			if (consoleLog != null) {
				consoleLog.logError(errMsg, new Object[0]);
			} else {
				transportListener.onMessage(new TransportEvent(this, errMsg, 2, transportId));
			}
		}

		if (t != null) {
			LOGGER.log(Level.SEVERE, errMsg, t);
		} else {
			LOGGER.log(Level.SEVERE, errMsg);
		}
	}

	/**
	 * Packetisers that yield one message per file get a SingleMessageProcessor, others a
	 * multi-part one; the work runs on the pool and processFile does not wait for it. A null
	 * packetiser means the file is skipped.
	 */
	private void createMessagesForFile(FileObject file, Log consoleLog) {
		Packetiser packetiser = getNewPacketiser();

		if (packetiser != null) {
			if (packetiser instanceof NoContentPacketiser || packetiser instanceof AllAvailableBytesPacketiser) {
				SingleMessageProcessor processor = new SingleMessageProcessor(file, packetiser, consoleLog);
				executor.submit(processor);
			} else {
				MultiMessageProcessor processor = new MultiMessageProcessor(file, packetiser, consoleLog);
				executor.submit(processor);
			}
		}
	}

	private class SingleMessageProcessor implements Runnable {
		private final FileObject file;
		private final Packetiser packetiser;
		private final Log consoleLog;

		private SingleMessageProcessor(FileObject file, Packetiser packetiser, Log consoleLog) {
			this.file = file;
			this.packetiser = packetiser;
			this.consoleLog = consoleLog;
		}

		@Override
		public void run() {
			try {
				A3Message msg = null;

				// No body is read; the message carries only the file headers.
				if (packetiser instanceof NoContentPacketiser) {
					msg = createMessageFromData(null, file, null);
				} else if (packetiser instanceof AllAvailableBytesPacketiser) {
					FileContent content = file.getContent();
					InputStream in = content.getInputStream();
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					final long size = content.getSize();
					// Buffer sized to the reported size, capped at Integer.MAX_VALUE, or 1024 when
					// the size is zero or unknown. Example: a 300-byte file reads with a 300-byte
					// buffer until read returns 0 or less.
					int buffSize = size <= 0 ? 1024 : ((size < Integer.MAX_VALUE) ? (int)size : Integer.MAX_VALUE);
					byte[] bytes = new byte[buffSize];
					int length = in.read(bytes);

					while (length > 0 && ! stopped) {
						bout.write(bytes, 0, length);
						length = in.read(bytes);
					}

					// A stop during the read leaves msg null, so nothing is delivered.
					if (! stopped) {
						byte[] data = bout.toByteArray();
						msg = createMessageFromData(data, file, null);
					}
				}

				if (msg != null && ! stopped) {
					if (transportListener instanceof QueueTransportListener) {
						// The entry uses a fresh id and final=true, so one passed validation marks
						// it ready; it is put in the map before delivery so a result arriving at
						// once finds it.
						if (deleteFile) {
							long id = deletionIdGen.getAndIncrement();
							NonStubValidationListener validationListener = new FileConsumer.NonStubValidationListener(id, queueProcessedFilesToDelete, true);
							msg.addProperty("ValidationListener", validationListener);
							queueProcessedFilesToDelete.put(id, new FileDeletionDetails(file, consoleLog));
						}

						transportListener.onMessage(new TransportEvent(this, msg, transportId));
					} else {
						if (deleteFile) {
							// Stub mode: this worker blocks until the context closes, so each file
							// waiting here holds one pool thread.
							CountDownLatch latch = new CountDownLatch(1);
							StubContextCloseListener stateListener = new StubContextCloseListener(latch);
							msg.addProperty(FileTransportContext.MESSAGE_PROP_CONTEXT_CLOSE_LISTENER, stateListener);
							StubValidationListener validationListener = new StubValidationListener();
							msg.addProperty("ValidationListener", validationListener);
							transportListener.onMessage(new TransportEvent(this, msg, transportId));

							try {
								// An interrupt such as shutdownNow ends the wait with the status
								// still 0, so the file is not deleted.
								latch.await();
							} catch (InterruptedException e) {
							}

							if (stateListener.iterationStatus == 1 && validationListener.messageWasValidated) {
								try {
									// Releases the file's open content before deleting it.
									if (file.isContentOpen()) {
										file.close();
									}

									file.delete();

									String info = "- " + MessageFormat.format(GHMessages.FileConsumer_deletedFile, remoting.getDebugFileName(file));

									logInfo(info, consoleLog);
								} catch (Exception e) {
									String errMsg = "- " + MessageFormat.format(GHMessages.FileConsumer_failedToDeleteFile, remoting.getDebugFileName(file), e);
									logError(errMsg, e, consoleLog);
								}
							}
						} else {
							transportListener.onMessage(new TransportEvent(this, msg, transportId));
						}
					}
				}
			} catch (Throwable t) {
				// Any failure is reported with signalGiveUp, so a queue reader gets a terminal
				// marker.
				String error = "- " + MessageFormat.format(GHMessages.FileConsumer_errorProcessingFile, file.getName().getPath(), t);
				logError(error, t, consoleLog, true);
			} finally {
				try {
					// Runs after success or failure, so the file's content is released either way.
					file.close();
				} catch (FileSystemException e) {
					LOGGER.log(Level.FINEST, "Exception closing file", e);
				}
			}
		}
	}

	/**
	 * Streams the file through a packetiser that reports each complete part back through
	 * onCompleteMessage; parts are numbered from 1 and all share one deletion id.
	 */
	private class MultiMessageProcessor implements Runnable, PacketiserListener {
		private final FileObject file;
		private final Packetiser packetiser;
		private final AtomicLong partCount = new AtomicLong(1);
		private final Log consoleLog;
		private volatile boolean allMessagesValid = true;
		private final long deletionId;

		private MultiMessageProcessor(FileObject file, Packetiser packetiser, Log consoleLog) {
			this.deletionId = deletionIdGen.getAndIncrement();

			this.file = file;
			this.packetiser = packetiser;
			this.consoleLog = consoleLog;
			// Without this registration the packetiser's parts would not reach this instance.
			packetiser.addPacketiserListener(this);
		}

		@Override
		public void run() {
			try {
				FileContent content = file.getContent();
				InputStream in = content.getInputStream();
				byte[] bytes = new byte[1024];
				int length;

				// Reads one chunk ahead so each chunk is passed with a flag telling whether it is
				// the last. Example, 1500 bytes: 1024 read, next read 476, so 1024 goes with
				// false; then 476 goes with true, the next read returns -1 and the loop ends.
				length = in.read(bytes);
				while (length > 0 && ! stopped) {
					// A new buffer is needed because the current chunk is still unprocessed when
					// the next one is read.
					byte[] nextBytes = new byte[1024];
					int nextLength = in.read(nextBytes);
					packetiser.processBytes(bytes, length, nextLength <= 0);

					if (nextLength > 0) {
						length = nextLength;
						bytes = nextBytes;
					} else {
						length = in.read(bytes);
					}
				}
			} catch (Throwable t) {
				String error = "- " + MessageFormat.format(GHMessages.FileConsumer_errorProcessingFile, file.getName().getPath(), t);
				logError(error, t, consoleLog, true);
			} finally {
				try {
					file.close();
				} catch (FileSystemException e) {
					LOGGER.log(Level.FINEST, "Exception closing file", e);
				}
			}
		}

		@Override
		public void onCompleteMessage(byte[] data, boolean flushedFinalMessage) {
			try {
				// Called once per part produced by the packetiser; the final part carries
				// flushedFinalMessage.
				MultiMessageInfo mmInfo = new MultiMessageInfo(partCount.getAndIncrement(), data.length, flushedFinalMessage);
				A3Message msg = createMessageFromData(data, file, mmInfo);

				// The message is built first, but parts finished after stop are dropped.
				if (stopped) {
					return;
				}

				// Stub mode: each part waits for its own context to close; one part that is not
				// validated clears allMessagesValid for good, and deletion happens only on the
				// final part with status 1 and every part valid.
				if (! (FileConsumer.this.transportListener instanceof QueueTransportListener)) {
					CountDownLatch latch = new CountDownLatch(1);
					StubContextCloseListener stateListener = new StubContextCloseListener(latch);
					msg.addProperty(FileTransportContext.MESSAGE_PROP_CONTEXT_CLOSE_LISTENER, stateListener);
					StubValidationListener validationListener = new FileConsumer.StubValidationListener();
					msg.addProperty("ValidationListener", validationListener);
					transportListener.onMessage(new TransportEvent(this, msg, transportId));

					try {
						latch.await();
					} catch (InterruptedException e) {
					}

					if (! validationListener.messageWasValidated) {
						allMessagesValid = false;
					}

					if (flushedFinalMessage && deleteFile && stateListener.iterationStatus == 1 && allMessagesValid) {
						try {
							if (file.isContentOpen()) {
								file.close();
							}

							file.delete();

							String info = "- " + MessageFormat.format(GHMessages.FileConsumer_deletedFile,
								remoting.getDebugFileName(file));

							logInfo(info, consoleLog);
						} catch (Exception e) {
							String errMsg = "- " + MessageFormat.format(GHMessages.FileConsumer_failedToDeleteFile, remoting.getDebugFileName(file), e);
							logError(errMsg, e, consoleLog);
						}
					}
				} else {
					if (deleteFile) {
						NonStubValidationListener validationListener = new FileConsumer.NonStubValidationListener(deletionId, FileConsumer.this.queueProcessedFilesToDelete, flushedFinalMessage);
						msg.addProperty("ValidationListener", validationListener);
						// All parts of one file share deletionId. The entry is made with the first
						// part only, so one that a failed part removed is not made again.
						if (mmInfo.number == 1) {
							queueProcessedFilesToDelete.put(deletionId, new FileDeletionDetails(file, consoleLog));
						}
					}

					// Queue mode: parts are delivered without waiting; deletion is left to
					// removeProcessedFiles.
					transportListener.onMessage(new TransportEvent(this, msg, transportId));
				}
			} catch (Throwable t) {
				String error = "- " + MessageFormat.format(GHMessages.FileConsumer_errorProcessingFile, file.getName().getPath(), t);
				logError(error, t, consoleLog, true);
			}
		}

		@Override
		public void onInvalidData(String error, byte[] bufferContents) {
			transportListener.onMessage(new TransportEvent(this, error, transportId));
		}
	}

	/**
	 * Builds the body with the formatter from raw bytes when its compiled type is "byte[]",
	 * otherwise from text decoded with the encoding and BOM; null data gives an empty message.
	 * File headers are then set, plus part details for multi-part messages.
	 */
	private A3Message createMessageFromData(byte[] data, FileObject file, MultiMessageInfo mmInfo) throws Exception {
		final FileName name = file.getName();
		final FileContent content = file.getContent();
		// Despite its name, modifiedTimeStamp holds the current time and is used as the receipt
		// timestamp.
		final long modifiedTimeStamp = System.currentTimeMillis();

		final String filename = name.getBaseName();
		final long lastModification = content.getLastModifiedTime();
		final long fileSize = content.getSize();

		A3Message msg = new A3Message();

		if (data != null) {
			String combined = null;

			if ("byte[]".equals(formatter.getCompiledType())) {
				msg = formatter.decompile(data);
			} else {
				combined = EncodingTypes.convertToStringUsingBom(data, encoding);

				int length = combined.length();

				// Strips one trailing line ending. Example: "abc\r\n" becomes "abc", while
				// "abc\n\n" becomes "abc\n".
				if (length > 0 && combined.charAt(length-1) == '\n') {
					length--;

					if (length > 0 && combined.charAt(length-1) == '\r') {
						length--;
					}
				}

				msg = formatter.decompile(combined.substring(0, length));
			}
		}

		Message header = new DefaultMessage();
		header.add(new MessageField("rcvdTimestamp", GHDate.createDateTime(modifiedTimeStamp), NativeTypes.DATETIME.getType()));
		header.add(new MessageField(FileTransportConstants.MESSAGE_HEADER_DIRECTORY, remoting.getDirectory(file)));
		header.add(new MessageField(FileTransportConstants.MESSAGE_HEADER_FILE_NAME, filename));
		header.add(new MessageField(FileTransportConstants.MESSAGE_HEADER_FULL_PATH, remoting.getFullPath(file)));
		header.add(new MessageField(FileTransportConstants.MESSAGE_HEADER_LAST_MODIFIED, GHDate.createDateTime(lastModification), NativeTypes.DATETIME.getType()));
		header.add(new MessageField(FileTransportConstants.MESSAGE_HEADER_FILE_SIZE, fileSize));

		// Part number, size and final flag are added only for multi-part messages.
		if (mmInfo != null) {
			header.add(new MessageField(FileTransportConstants.MESSAGE_HEADER_MESSAGE_NUMBER, mmInfo.number));
			header.add(new MessageField(FileTransportConstants.MESSAGE_HEADER_MESSAGE_SIZE, mmInfo.size));
			header.add(new MessageField(FileTransportConstants.MESSAGE_HEADER_FINAL_MESSAGE, mmInfo.isLast));
		}

		msg.setHeader(header);

		return msg;
	}
}
