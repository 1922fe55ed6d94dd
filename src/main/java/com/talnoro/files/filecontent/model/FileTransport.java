/*
 * Builds file-based transport contexts and routes publish, receive and listener calls to them,
 * with one FileTransportConfig, restored from saved config, feeding every consumer it creates.
 * createTransportContext and createEnhancedTransportContext pick a Remoting and wrap it in a
 * FileTransportContext. The Remoting is a remote one looked up from the environment and project
 * when both are given, and the local file system otherwise. receive and addMessageListener both
 * resolve a directory and file pattern, build a FileConsumer, register it with the context, apply
 * the polling interval, then open the context. receive waits on the consumer's queue, while added
 * listeners are kept in a map so removeMessageListener can find their consumer. testTransport
 * resolves the configured directory through the project's environment and writes a report into a
 * buffer.
 */
package com.talnoro.files.filecontent.model;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.CallingContext;
import com.talnoro.a3.a3core.DefaultTransport;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.a3core.TransportEvent;
import com.talnoro.a3.a3core.TransportListener;
import com.talnoro.config.Config;
import com.talnoro.config.ConfigException;
import com.talnoro.files.filecontent.model.fs.FileConsumer;
import com.talnoro.files.filecontent.model.fs.FileSystemUtils;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.environment.model.EnhancedTransportContextProvider;
import com.talnoro.ghTester.environment.model.Environment;
import com.talnoro.ghTester.filemonitor.io.file.Remoting;
import com.talnoro.ghTester.filemonitor.io.file.remoting.LocalFileSystemBean;
import com.talnoro.ghTester.filemonitor.io.file.remoting.RemotingHelper;
import com.talnoro.ghTester.gui.resourceviewer.transporteditor.ProjectDependentTestableTransport;
import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagDataStoreTagReplacer;
import com.talnoro.tags.TagReplacer;
import com.talnoro.utils.PairValue;
import com.talnoro.utils.StringUtils;
import com.talnoro.utils.Wait;
import com.talnoro.utils.throwable.GHException;
import com.ibm.rational.rit.spi.common.util.Log;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.VFS;

/**
 * This is the actual transport that acts as a factory for file transport contexts.
 */
public class FileTransport extends DefaultTransport implements EnhancedTransportContextProvider, ProjectDependentTestableTransport {
	/**
	 * Queue item whose error text receive turns into a GHException instead of returning it as a
	 * received message.
	 */
	public static class TerminalErrorMessage extends A3Message {
		public String error;
	}
	
	/**
	 * Shared by every context and consumer this transport creates; restoreState overwrites its
	 * settings in place, so the reference itself never changes.
	 */
	private final FileTransportConfig transportConfig = new FileTransportConfig();
	/**
	 * Maps each listener added by addMessageListener to the consumer returned by the context's
	 * addConsumer, which is the one removeMessageListener later removes.
	 */
	private final Map<TransportListener, FileConsumer> listeners = new ConcurrentHashMap<>();

	@Override
	public void reinitialise() {
		// do nothing
	}

	@Override
	public void restoreState(final Config config) throws ConfigException {
		transportConfig.restoreState(config);
	}

    public FileTransportConfig getTransportConfig() {
        return transportConfig;
    }

	@Override
	public TransportContext createTransportContext(final TransportContext.Mode mode) throws GHException {
		// Passing a null environment and project skips the remote lookup, so these contexts always
		// use the local file system; -1 is handed to the context as the stub worker count.
		return createEnhancedTransportContext(mode, null, null, null, -1);
	}

	/**
	 * Starts from the local file system and only asks RemotingHelper for a remote one when both
	 * environment and project are given. In that case a null tag replacer is first replaced by one
	 * backed by the project's tag store, and a null result from the helper falls back to local
	 * again.
	 */
	@Override
	public TransportContext createEnhancedTransportContext(final TransportContext.Mode mode, final Environment environment, final Project project, TagReplacer tagReplacer, final int stubWorkerCount) throws GHException {
		Remoting remoting = new LocalFileSystemBean();
		
		if (environment != null && project != null) {
			if (tagReplacer == null) {
				tagReplacer = new TagDataStoreTagReplacer(new ProjectTagDataStore(project));
			}
			
			remoting = RemotingHelper.getRemoting(getID(), environment, project, tagReplacer);
			if (remoting == null) {
				remoting = new LocalFileSystemBean();
			}
		}

		// The context receives the shared config object itself, so later restoreState calls change
		// what it sees.
		return new FileTransportContext(transportConfig, mode, remoting, stubWorkerCount);
	}

	/**
	 * Returns false rather than failing when there is no calling context or no transport context.
	 * The console log is set on the context before publishing so its output goes to the caller's
	 * log. A transport context of another type fails the cast and is rethrown as a GHException.
	 */
	@Override
	public boolean publish(final CallingContext context, final A3Message message, final MessageFormatter formatter, final A3Message ignored) throws GHException {
		try {
			if(context == null) {
				return false;
			}
			
			final FileTransportContext fileTransportContext = (FileTransportContext)context.getTransportContext();
			if(fileTransportContext == null) {
				return false;
			}
			
			final Log log = context.getLog();
			fileTransportContext.setConsoleLog(log);
			
			return fileTransportContext.publish(message, formatter);
		} catch (final ClassCastException e) {
			throw new GHException(GHMessages.FileTransport_invalidContextTypePassedException);
		}
	}

	/**
	 * Acceptor-mode contexts report no queue semantics, any other FileTransportContext does, and
	 * contexts of other types never do.
	 */
	@Override
	public boolean hasQueueSemantics(final TransportContext context, final Config subscribeConfig) {
		if (context instanceof FileTransportContext) {
			return ! ((FileTransportContext) context).isAcceptorMode();
		}
		
		return false;
	}
	
	/**
	 * Unlike publish, rejects a missing or foreign context with a GHException, since instanceof is
	 * false for null. It also points the context's console log at the caller's log.
	 */
	private static FileTransportContext getFileTransportContext(final CallingContext context) throws GHException {
		final TransportContext transportContext = context.getTransportContext();

		if(! (transportContext instanceof FileTransportContext)) {
			throw new GHException(MessageFormat.format(GHMessages.FileTransport_invalidTransportContext, transportContext));
		}

		final FileTransportContext fileTransportContext = (FileTransportContext)transportContext;
		fileTransportContext.setConsoleLog(context.getLog());
		
		return fileTransportContext;
	}
	
	private PairValue<String, String> getDirAndPattern(final FileTransportConsumerConfig consumerConfig, final Consumer<String> warningNotifier) {
		String fileNamePattern = transportConfig.getFileNamePattern();
		
		if(consumerConfig.getFileName().trim().length() > 0) {
			fileNamePattern = consumerConfig.getFileName();
		}
		
		if(fileNamePattern.contains("/") || fileNamePattern.contains("\\")) {
			final PairValue<String, String> dirAndPattern = FileTransportConfig.getDirectoryAndPattern(fileNamePattern);
			
			if(dirAndPattern != null) {
				warningNotifier.accept("- " + MessageFormat.format(GHMessages.FileTransport_subscriveOverrideDir, dirAndPattern.getFirst()));
				return dirAndPattern;
			}
		}
		
		return PairValue.of(null, fileNamePattern);
	}

    /**
     * Leaves the context's interval untouched when the consumer gives no interval or one that is
     * not a whole number. For example ' 500 ' is trimmed and passed as 500, along with the ad hoc
     * directory, which may be null.
     */
    private void configureContextPollingInterval(
            final FileTransportContext fileTransportContext,
            final FileTransportConsumerConfig consumerConfig, final String adhocDir) {
        final String interval = consumerConfig.getPollingInterval();
        if(StringUtils.isBlankOrNull(interval)) {
            return;
        }
        try {
            fileTransportContext.setPollingInterval(Long.parseLong(interval.trim()), adhocDir);
        } catch(final NumberFormatException nfe) {
            // an invalid interval leaves the current polling interval unchanged
        }
    }

	/**
	 * Blocks until one message arrives for this consumer or the wait runs out. A forever wait uses
	 * take; otherwise poll waits for the remaining milliseconds, and a null from poll becomes a
	 * timeout GHException naming the pattern and the wait duration.
	 */
	@Override
	public A3Message receive(final CallingContext context, final Config config, final MessageFormatter formatter, final Wait waitMax) throws GHException, InterruptedException {
		final FileTransportContext fileTransportContext = getFileTransportContext(context);
		final FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
		consumerConfig.restoreState(config);
		
		final PairValue<String, String> dirAndPattern = getDirAndPattern(consumerConfig, m -> context.getLog().logWarning(m));
		final String adhocDir = dirAndPattern.getFirst();
		final String fileNamePattern = dirAndPattern.getSecond();

		// Capacity of 10 bounds how many messages can sit in this queue ahead of the reader.
		final BlockingQueue<A3Message> queue = new ArrayBlockingQueue<>(10);
		// The last argument tells the consumer whether it watches an ad hoc directory rather than
		// the transport's own.
		final FileConsumer consumer = new FileConsumer(fileTransportContext.getRemoting(), queue, getID(), fileNamePattern,
							    		 transportConfig.getEncoding(),
							    		 transportConfig.getPacketiserType(),
							    		 transportConfig.savePacketiserState(),
							    		 formatter,
							    		 transportConfig.getLastModificationDelay(),
							    		 transportConfig.isIgnoreLastModification(),
							    		 consumerConfig.isIgnoreExisting(),
							    		 consumerConfig.isDeleteAfterProcessing(),
							    		 adhocDir != null);
		try {
			// The consumer returned here, not the one built above, is the one whose queue is read
			// below.
			final FileConsumer consumerToUse = fileTransportContext.addConsumer(config, consumer, adhocDir);
			// Set once the consumer is added, which makes the monitor of an ad hoc directory.
			configureContextPollingInterval(fileTransportContext, consumerConfig, adhocDir);
			
			// Opened only after the consumer is registered and the interval set.
			fileTransportContext.open();
			
			if(waitMax.isForever()) {
				final A3Message msg = consumerToUse.getQueue().take();
				// An error placed on the queue ends the receive with that error text instead of
				// returning a message.
				if(msg instanceof TerminalErrorMessage) {
					throw new GHException(((TerminalErrorMessage)msg).error);
				}
				return msg;
			}
			
			final A3Message msg = consumerToUse.getQueue().poll(waitMax.remaining(), TimeUnit.MILLISECONDS);
			if(msg == null) {
				throw new GHException(MessageFormat.format(GHMessages.FileTransport_couldNotReadFromFileException2, fileNamePattern, waitMax.duration()));
			}
			if(msg instanceof TerminalErrorMessage) {
				throw new GHException(((TerminalErrorMessage)msg).error);
			}
			return msg;
		} catch (final IOException e) {
			throw new GHException(e);
		} catch (final InterruptedException e) {
			// Restores the interrupt flag before turning the interruption into a GHException, so
			// callers further up can still see it.
			Thread.currentThread().interrupt();
			throw new GHException(MessageFormat.format(GHMessages.FileTransport_couldNotReadFromFileException1, fileNamePattern));
		}
		
	}

	/**
	 * Same setup as receive, but the consumer pushes to the listener instead of a queue and is
	 * given the context's stub worker count. The directory-override warning is sent to the
	 * listener as a TransportEvent rather than logged.
	 */
	@Override
	public void addMessageListener(final CallingContext context, final TransportListener listener, final Config configuration, final MessageFormatter formatter) throws GHException {
		final FileTransportContext fileTransportContext = getFileTransportContext(context);
		final FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
		consumerConfig.restoreState(configuration);

		final PairValue<String, String> dirAndPattern = getDirAndPattern(consumerConfig, m -> listener.onMessage(new TransportEvent(this, m, 1, getID())));
		final String adhocDir = dirAndPattern.getFirst();
		final String fileNamePattern = dirAndPattern.getSecond();
		FileConsumer consumer = new FileConsumer(fileTransportContext.getRemoting(),
												 listener,
												 getID(),
							    		 		 fileNamePattern,
										    		 transportConfig.getEncoding(),
										    		 transportConfig.getPacketiserType(),
										    		 transportConfig.savePacketiserState(),
										    		 formatter,
										    		 transportConfig.getLastModificationDelay(),
										    		 transportConfig.isIgnoreLastModification(),
										    		 consumerConfig.isIgnoreExisting(),
										    		 consumerConfig.isDeleteAfterProcessing(),
										    		 adhocDir != null,
										    		 fileTransportContext.getStubWorkerCount());
		try {
			consumer = fileTransportContext.addConsumer(configuration, consumer, adhocDir);
			configureContextPollingInterval(fileTransportContext, consumerConfig, adhocDir);
			
			fileTransportContext.open();
			
			// Recorded only after addConsumer and open succeed, so a listener whose setup threw an
			// IOException is never stored.
			listeners.put(listener, consumer);
			
		} catch (final IOException e) {
			throw new GHException(e);
		}
	}

	/**
	 * Removes the consumer recorded for this listener from the map, then removes it from the
	 * context.
	 */
	@Override
	public void removeMessageListener(final CallingContext context, final TransportListener listener) throws GHException {
		final FileTransportContext fileTransportContext = getFileTransportContext(context);
		
		final FileConsumer consumer = listeners.remove(listener);
		
		fileTransportContext.removeConsumer(consumer);
	}

	@Override
	public boolean isTestable() {
		return true;
	}

	/**
	 * Writes a readable result into buf and returns true only when the directory resolves and
	 * either does not exist yet or is a folder. A missing environment, a path that is not a
	 * folder, or a failure while resolving or connecting returns false.
	 */
	@Override
	public boolean testTransport(final StringBuilder buf, final Project project) {
		final Environment env = project.getEnvironmentRegistry().getEnvironment();
		if (env == null) {
			buf.append(GHMessages.FileTransport_noEnvironment);
			return false;
		}

		final TagDataStore store = new ProjectTagDataStore(project);
		final TagReplacer tagReplacer = new TagDataStoreTagReplacer(store);		
		
		String fileNamePattern = transportConfig.getFileNamePattern();
		String dir = transportConfig.getDirectory();
		
		if(fileNamePattern.contains("/") || fileNamePattern.contains("\\")) {
			final PairValue<String, String> dirAndPattern = FileTransportConfig.getDirectoryAndPattern(fileNamePattern);
			
			if(dirAndPattern != null) {
				dir = dirAndPattern.getFirst();
				fileNamePattern = dirAndPattern.getSecond();
			}
		}
		FileObject baseDirectory = null;
		try {
			Remoting remoting = RemotingHelper.getRemoting(getID(), env, project, tagReplacer);
			if(remoting == null) {
				remoting = new LocalFileSystemBean();
			}
			// Blank and relative directories only add a note to buf, chosen by whether the
			// remoting is local or remote, and the test then goes on to resolve the path.
			boolean emptyDir = dir == null	|| dir.trim().isEmpty();
			if(FileSystemUtils.isPathRelative(dir, remoting)) {
				if(remoting instanceof LocalFileSystemBean) {
					// local fs
					if(emptyDir) {
						buf.append(GHMessages.FileTransport_emptyDirLocal);
					}
					else {
						buf.append(GHMessages.FileTransport_relativeDirLocal);
					}
				}
				else {
					// remote
					if(emptyDir) {
						buf.append(GHMessages.FileTransport_emptyDirRemote);
					}
					else {
						buf.append(GHMessages.FileTransport_relativeDirRemote);
					}
				}
			}

			String remotingDir = FileSystemUtils.getRemotingPath(dir, remoting);
			// Resolves through Commons VFS with the remoting's own file system options.
			baseDirectory = VFS.getManager().resolveFile(remotingDir, remoting.getOptions());
			
			remoting.connectedOK();
			boolean exists = baseDirectory.exists();
			// A directory that does not exist still counts as a success, with a message naming its
			// full path.
			if (!exists) {
				buf.append(MessageFormat.format(GHMessages.FileTransport_connectSuccessNoDir, remoting.getFullPath(baseDirectory)));
				return true;
			} 
			boolean isDir = (FileType.FOLDER == baseDirectory.getType());
			if (isDir) {
				buf.append(MessageFormat.format(GHMessages.FileTransport_connectSuccess, remoting.getFullPath(baseDirectory)));
				return true;
			} 
			buf.append(MessageFormat.format(GHMessages.FileTransport_dirNotADir, remoting.getFullPath(baseDirectory)));
		} catch (GHException ghe) {
			buf.append(MessageFormat.format(GHMessages.FileTransport_exceptionTestingTransport,ghe));
		} catch (FileSystemException e) {
			String error = MessageFormat.format(GHMessages.FileSystemMonitor_unableToConnect, RemotingHelper.getFailureMessage(e));
			buf.append(error);
		} finally {
			// Runs on every path, including the early returns; a failure to close is ignored, so
			// it cannot replace the result already written to buf.
			if (baseDirectory != null) {
				try {
					baseDirectory.close();
				} catch (FileSystemException e) {
				}
			}
		}
		return false;
	}

}
