/*
 * Runs one file transport connection. It owns a primary FileSystemMonitor for the configured
 * directory and creates extra monitors for ad hoc directories on demand. Queue-based FileConsumers
 * watching the same directory and pattern are shared between their sources, and FilePublishers are
 * cached by file name. Monitors run only in acceptor mode or after a SUBSCRIBE usage is added
 * before open(). close() clears processed files, notifies the close listener, stops the monitors
 * and closes cached publishers.
 */
package com.talnoro.files.filecontent.model;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.AbstractTransportContext;
import com.talnoro.a3.a3core.IterationAwareTransportContext;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.encoding.NewLineSettings;
import com.talnoro.files.filecontent.model.fs.FileConsumer;
import com.talnoro.files.filecontent.model.fs.FilePublisher;
import com.talnoro.files.filecontent.model.fs.FileSystemMonitor;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.filemonitor.io.file.Remoting;
import com.talnoro.ghTester.filemonitor.io.file.remoting.LocalFileSystemBean;
import com.talnoro.utils.throwable.GHException;
import com.ibm.rational.rit.spi.common.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileTransportContext extends AbstractTransportContext implements IterationAwareTransportContext {

	private static final Logger LOGGER = Logger.getLogger(FileTransportContext.class.getName());

	/**
	 * Message property key for a ContextCloseListener; createSpawnedContextFor removes it from the
	 * message and hands it to the new context.
	 */
	public static final String MESSAGE_PROP_CONTEXT_CLOSE_LISTENER = "ContextCloseListener";

	/**
	 * A context close listener
	 */
	public interface ContextCloseListener {
		/**
		 * Called from close() with the current value of the iteration status supplier, which is 1
		 * unless setIterationStatusSupplier replaced it.
		 */
		public void contextClosed(int iterationStatus);
	}

	// ---------------------------------------------------------------------
	// Member Variables
	// ---------------------------------------------------------------------
	private final FileSystemMonitor primaryMonitor;
	/**
	 * Ad hoc monitors keyed by directory path; putIfAbsent in addConsumer keeps one monitor per
	 * directory.
	 */
	private final ConcurrentHashMap<String, FileSystemMonitor> adhocMonitors = new ConcurrentHashMap<>();
	/**
	 * Cached open publishers keyed by resolved file name; every access synchronizes on this map
	 * because it is a plain HashMap.
	 */
	private final Map<String, FilePublisher> publishers = new HashMap<>();
	/**
	 * Queue-based consumers keyed by directory plus file pattern, so sources watching the same
	 * directory and pattern share one consumer.
	 */
	private final ConcurrentHashMap<String, FileConsumer> queueBasedConsumers = new ConcurrentHashMap<>();
	/**
	 * Last key each consumer source was registered under, matched by identity, so a source
	 * re-registering under a different key can be detached from its old consumer.
	 */
	IdentityHashMap<Object, String> sourceToKey = new IdentityHashMap<>();
	// map of consumer to sources
	IdentityHashMap<FileConsumer, IdentityHashMap<Object, Object>> consumerToSources = new IdentityHashMap<>();

	private volatile boolean open;
	/**
	 * Set in acceptor mode or when a SUBSCRIBE usage is added; open() starts monitors only when it
	 * is true.
	 */
	private volatile boolean requireMonitor;
	private boolean isAcceptor;
	private final FileTransportConfig transportConfig;
	private final Remoting remoting;
	private ContextCloseListener closeListener;
	private Log consoleLog;
	/**
	 * Only returned by getStubWorkerCount; spawned contexts get -1.
	 */
	private final int stubWorkerCount;
	/**
	 * The value it supplies is passed to removeProcessedFiles and to the close listener.
	 */
	private IntSupplier iterationStatus = () -> 1;

	public FileTransportContext(final FileTransportConfig config, TransportContext.Mode mode, Remoting remoting, final int stubWorkerCount) {
		this.transportConfig = config;
		this.remoting = remoting;
		this.stubWorkerCount = stubWorkerCount;
		this.primaryMonitor = new FileSystemMonitor(remoting, config.getDirectory());
		// Only acceptor mode turns on monitoring at construction; other modes need
		// addUsage(SUBSCRIBE).
		if (mode == TransportContext.Mode.ACCEPTOR) {
			this.isAcceptor = true;
			this.requireMonitor = true;
		}
	}

	/**
	 * Used for spawned contexts; the listener is null when the message carried none, which close()
	 * checks.
	 */
	private FileTransportContext(final FileTransportConfig config, TransportContext.Mode mode, Remoting remoting, ContextCloseListener closeListener) {
		this(config, mode, remoting, -1);
		this.closeListener = closeListener;
	}

	@Override
	public void addUsage(Usage usage) {
		if (usage == Usage.SUBSCRIBE) {
			this.requireMonitor = true;
		}
	}

	public Remoting getRemoting() {
		return this.remoting;
	}

	public boolean isAcceptorMode() {
		return isAcceptor;
	}

	public int getStubWorkerCount()
	{
		return stubWorkerCount;
	}

	public synchronized void setConsoleLog(Log log) {
		// The first non-null log is kept and later calls do not replace it.
		if (this.consoleLog == null) {
			this.consoleLog = log;
		}
	}

	@Override
	public synchronized void open() throws GHException {
		// Starts only the ad hoc monitors that exist at the time of the call; with requireMonitor
		// false no monitor is started.
		if (requireMonitor) {
			primaryMonitor.start(consoleLog);
			for (FileSystemMonitor m : adhocMonitors.values()) {
				m.start(consoleLog);
			}
		}
		open = true;
	}

	public boolean isOpen() {
		return open;
	}

	@Override
	public TransportContext createSpawnedContextFor(A3Message message) {
		// The listener is taken off the message and given to a new MESSAGING-mode context that
		// shares this context's config and remoting.
		ContextCloseListener ccl = (ContextCloseListener) message.removeProperty(MESSAGE_PROP_CONTEXT_CLOSE_LISTENER);
		return new FileTransportContext(transportConfig, Mode.MESSAGING, remoting, ccl);
	}

	@Override
	public boolean canOpen() {
		return false;
	}

	@Override
	public void cancelOpen() {
	}

	@Override
	public void prepare() throws GHException {
	}

	/**
	 * Set supplier for tracking the state of the current dispatch.
	 *
	 * @param iterationStatusSupplier
	 */
	@Override
	public void setIterationStatusSupplier(IntSupplier iterationStatusSupplier) {
		this.iterationStatus = iterationStatusSupplier;
	}

	@Override
	public void close() throws GHException {
		// Processed files are removed first, then the listener is told, then monitors stop and
		// publishers close. The finally block empties the consumer and ad hoc monitor maps even if
		// a step throws.
		try {
			for (final FileConsumer consumer : this.queueBasedConsumers.values()) {
				consumer.removeProcessedFiles(iterationStatus.getAsInt());
			}

			if (this.closeListener != null) {
				this.closeListener.contextClosed(iterationStatus.getAsInt());
			}

			primaryMonitor.stop();
			for (FileSystemMonitor m : adhocMonitors.values()) {
				m.stop();
			}

			// close all files that are still held open by publishers
			synchronized (publishers) {
				for (final FilePublisher publisher : publishers.values()) {
					try {
						publisher.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
		} finally {
			adhocMonitors.clear();
			queueBasedConsumers.clear();
		}
	}

	public void setPollingInterval(long secs, String adhocDir) {
		// A null directory targets the primary monitor; an ad hoc directory with no monitor yet is
		// left unchanged.
		if (adhocDir == null) {
			primaryMonitor.setPollingInterval(secs);
		} else {
			FileSystemMonitor existing = adhocMonitors.get(adhocDir);
			if (existing != null) {
				existing.setPollingInterval(secs);
			}
		}
	}

	/**
	 * Detaches the source from the consumer of its previous key when the key has changed, removing that consumer
	 * once no sources remain.
	 */
	private synchronized void cleanUpKeyChange(Object consumerSource, String newKey) {
		// A first-time source has no old key, so nothing happens. Example: a source moved from key
		// "dirA*.txt" to "dirB*.txt" leaves the first consumer's source set; if it was the last
		// source, that consumer is unregistered, stopped and has its processed files removed.
		String oldKey = sourceToKey.get(consumerSource);
		if (oldKey != null && !newKey.equals(oldKey)) {

				FileConsumer previousConsumer = queueBasedConsumers.get(oldKey);
				IdentityHashMap<Object, Object> sources = consumerToSources.get(previousConsumer);
				sources.remove(consumerSource);
				if (sources.isEmpty()) {
					queueBasedConsumers.remove(oldKey);
					consumerToSources.remove(previousConsumer);
					removeConsumer(previousConsumer);
					previousConsumer.removeProcessedFiles(iterationStatus.getAsInt());
				}

		}
	}

	public synchronized FileConsumer addConsumer(Object consumerSource, FileConsumer consumer, String adhocDir) throws IOException {
		// Consumers without a queue skip the sharing step and are registered directly with a
		// monitor on every call.
		if (consumer.getQueue() != null) {
			// add consumer to queue hash map

			String key = (adhocDir == null) ? transportConfig.getDirectory() : adhocDir;
			// Directory and pattern are joined with no separator; e.g. directory "/in" and pattern
			// "*.xml" give the key "/in*.xml".
			key += consumer.getFilePattern();
			// Must run before sourceToKey is overwritten, because it reads the source's previous
			// key.
			cleanUpKeyChange(consumerSource, key);
			sourceToKey.put(consumerSource, key);

			FileConsumer existingConsumer = queueBasedConsumers.get(key);
			if (existingConsumer != null) {
				// When a consumer with this key exists, the passed consumer is not registered; the
				// existing one gains the source and is returned. If it ignores last modification,
				// its monitor is rescheduled.
				if (existingConsumer.isIgnoreLastModification()) {
					// reschedule file check, so we can check for files being processed
					if (adhocDir == null || adhocDir.equals(transportConfig.getDirectory())) {
						primaryMonitor.reschedule();
					} else {
						FileSystemMonitor existing = adhocMonitors.get(adhocDir);
						if (existing != null) {
							existing.reschedule();
						}
					}
				}
				consumerToSources.get(existingConsumer).put(consumerSource, consumerSource);
				return existingConsumer;
			} else {
				// computeIfAbsent covers a consumer instance that already has a source set from an
				// earlier key.
				consumerToSources.computeIfAbsent(consumer, c -> new IdentityHashMap<>()).put(consumerSource, consumerSource);
				this.queueBasedConsumers.put(key, consumer);
			}
		}

		// An ad hoc directory equal to the configured directory uses the primary monitor.
		if (adhocDir == null || adhocDir.equals(transportConfig.getDirectory())) {
			primaryMonitor.registerConsumer(consumer);
		} else {
			FileSystemMonitor adhocMonitor = new FileSystemMonitor(remoting, adhocDir);
			// If another monitor already exists for the directory, it gets the consumer and the
			// newly built one is dropped.
			FileSystemMonitor existing = adhocMonitors.putIfAbsent(adhocDir, adhocMonitor);
			if (existing != null) {
				existing.registerConsumer(consumer);
			} else {
				adhocMonitor.registerConsumer(consumer);
			}
		}

		return consumer;
	}

	public void removeConsumer(FileConsumer consumer) {
		if (consumer != null) {
			// remove the consumer from either the primary or adhoc monitor
			boolean removed;
			// Tries the primary monitor first, then each ad hoc monitor until one reports removal;
			// the consumer is stopped whether or not any monitor held it.
			removed = primaryMonitor.removeConsumer(consumer);
			if (!removed) {
				for (FileSystemMonitor m : adhocMonitors.values()) {
					removed = m.removeConsumer(consumer);
					if (removed) {
						break;
					}
				}
			}
			consumer.stop();
		}
	}

	@Override
	public boolean publish(A3Message message, MessageFormatter formatter) throws GHException {
		final FileTransportPublisherConfig publisherConfig = new FileTransportPublisherConfig();
		// Options absent from the header keep the FileTransportPublisherConfig defaults, so append
		// is on unless the header turns it off.
		publisherConfig.setFromMessage(message.getHeader());

		// Appending is refused unless remoting is a LocalFileSystemBean.
		if (publisherConfig.isAppend() && !(this.remoting instanceof LocalFileSystemBean)) {
			throw new GHException(GHMessages.FileTransportContext_appendingNotSupported);
		}

		Object payload = message.getCompiled(formatter);

		String fileName = transportConfig.getFilePath();
		// A blank header name keeps the configured path. A name containing a slash or backslash is
		// used as a full path; a bare name is resolved through getFilePath(override).
		if (publisherConfig.getFileName().trim().length() > 0) {
			final String override = publisherConfig.getFileName();
			if (override != null) {
				if (override.contains("/") || override.contains("\\")) { //$NON-NLS-1$ //$NON-NLS-2$
					fileName = override;
				} else {
					fileName = transportConfig.getFilePath(override);
				}
			}
		}
		// Checked after override resolution, so a wildcard from either source is rejected.
		if (fileName.contains("*")) { //$NON-NLS-1$
			throw new GHException(GHMessages.FileTransportContext_cannotPublishToWildcard);
		}

		try {
			FilePublisher publisher = getPublisher(fileName, publisherConfig.isCreateFile(), publisherConfig.isAppend());

			String newLineChoice = transportConfig.getNewLineChoice();
			String encoding = transportConfig.getEncoding();

			final byte[] bytesArray;
			// byte[] payloads are written as they are and String payloads are encoded with the
			// transport encoding. Anything else, including null, raises a GHException naming the
			// value and its class.
			if (payload instanceof byte[]) {
				bytesArray = (byte[]) payload;
			} else if (payload instanceof String) {
				try {
					bytesArray = ((String) payload).getBytes(encoding);
				} catch (final UnsupportedEncodingException e) {
					throw new GHException(MessageFormat.format(GHMessages.FileTransportContext_encodingException, encoding), e);
				}
			} else {
				throw new GHException(MessageFormat.format(GHMessages.FileTransportContext_cannotPublishFormatException, payload + ((payload == null) ? "" : " [" + payload.getClass().getName() + "]")));
			}

			// write the publish
			int numOfBOMBytes = publisherConfig.isAppend() && startsWithBOM(encoding, bytesArray) ? 2 : 0;
			LOGGER.log(Level.FINEST, "Publishing to file " + this.remoting.getDebugFileName(publisher.getFile()));
			// The offset is 2 when appending and the payload starts with a UTF-16 byte-order mark,
			// so the mark does not land mid-file; e.g. "AB" in Java's UTF-16 encodes to 6 bytes
			// and only the last 4 are written.
			publisher.write(bytesArray, numOfBOMBytes, bytesArray.length - numOfBOMBytes);

			// newline
			if (publisherConfig.isNewLine()) {
				byte[] nlBytes = NewLineSettings.getBytes(newLineChoice, encoding);
				// The newline always follows content, so its byte-order mark is dropped even when
				// not appending.
				numOfBOMBytes = startsWithBOM(encoding, nlBytes) ? 2 : 0;
				publisher.write(nlBytes, numOfBOMBytes, nlBytes.length - numOfBOMBytes);
			}

			// The publisher stays cached and open only for an append to a LocalFileSystemBean
			// without closeFile. Every other case closes it and drops it from the cache, so the
			// next publish reopens the file.
			if (publisherConfig.isCloseFile() || !publisherConfig.isAppend() || !(this.remoting instanceof LocalFileSystemBean)) {
				publisher.close();
				synchronized (publishers) {
					publishers.remove(fileName);
				}
			}
		} catch (IOException ioe) {
			throw new GHException(MessageFormat.format(GHMessages.FileTransportContext_issuePublishing, ": " + ioe.getLocalizedMessage()), ioe);
		}

		return true;
	}

	private FilePublisher getPublisher(final String fileName, boolean create, boolean append) throws IOException, GHException {
		FilePublisher publisher;
		synchronized (publishers) {
			publisher = publishers.get(fileName);
			// A cached publisher whose create/append flags don't fit this call is closed and
			// replaced. The lookup runs under the publishers lock, so concurrent publishes to one
			// file share one publisher.
			if (publisher != null && !publisher.canBeUsedForPublish(create, append)) {
				publisher.close();
				publishers.remove(fileName);
				publisher = null;
			}
			if (publisher == null) {
				publisher = new FilePublisher(this.remoting, fileName, create, append);
				publishers.put(fileName, publisher);
			}
		}
		return publisher;
	}

	private static boolean startsWithBOM(final String encoding, final byte[] bytes) {
		// Case-insensitive prefix match; null gives false. Only UTF-16 itself writes a byte-order
		// mark, so the bytes must start with one.
		if (encoding != null && encoding.toUpperCase().startsWith("UTF-16") && bytes.length > 1 //$NON-NLS-1$
				&& (bytes[0] == (byte) 0xFE && bytes[1] == (byte) 0xFF || bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFE))
		{
			return true;
		}
		return false;
	}

}
