/*
 * Polls one directory, local or remote through Commons VFS, on a single scheduler thread, and
 * hands each plain file found to every registered FileConsumer. start resolves the directory and
 * schedules the Processor with a fixed delay of pollingInterval seconds. setPollingInterval and
 * reschedule cancel that schedule and replace it. Consumers live in a copy-on-write list, so a
 * poll can iterate while others register or remove. stop cancels polling, stops and drops all
 * consumers and shuts the scheduler down; after that, registerConsumer ignores new consumers.
 */
package com.talnoro.files.filecontent.model.fs;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.filemonitor.io.file.Remoting;
import com.talnoro.ghTester.filemonitor.io.file.remoting.LocalFileSystemBean;
import com.talnoro.ghTester.filemonitor.io.file.remoting.RemotingHelper;
import com.talnoro.utils.concurrent.ThreadFactorys;
import com.talnoro.utils.throwable.GHException;
import com.ibm.rational.rit.spi.common.util.Log;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSelectInfo;
import org.apache.commons.vfs2.FileSelector;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.VFS;

public class FileSystemMonitor {

	private static final Logger LOGGER = Logger.getLogger( FileSystemMonitor.class.getName() );

	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool( 1, ThreadFactorys.newPrefixNamedThreadFactory( "file-sys-monitor-" )); //$NON-NLS-1$
	private ScheduledFuture<?> future;
	private final String remotingDir;
	private final List<FileConsumer> consumers = new CopyOnWriteArrayList<FileConsumer>();
	private final Remoting remoting;
	/**
	 * This is the number of seconds between the end of one poll and the start of the next.
	 */
	private long pollingInterval = 10;
	private boolean started;
	private boolean stopped;

	private FileObject baseDirectory;
	/**
	 * Each poll takes the next number, starting at 1, and passes it to every consumer.
	 */
	private final AtomicLong pollCount = new AtomicLong();
	private Log consoleLog;
	private Processor processor;

	public FileSystemMonitor(Remoting remoting, String directory) {
		if(remoting == null) {
			remoting = new LocalFileSystemBean();
		}

		this.remoting = remoting;
		this.remotingDir = FileSystemUtils.getRemotingPath(directory, remoting);
	}

	public synchronized void setPollingInterval(long secs) {
		// A non-positive or unchanged value does nothing. A change while running takes effect at
		// once: going from 10 to 5 cancels the current schedule, polls immediately, then polls
		// every 5 seconds.
		if (secs > 0 && pollingInterval != secs) {
			pollingInterval = secs;

			if (started && !stopped) {
				reschedule();
			}
		}
	}

	public synchronized void start(Log consoleLog) throws GHException {

		// Once a call succeeds, later calls do nothing, so consumers and the console log are fixed
		// by that call; after a failed call the next one tries again.
		if (started) {
			return;
		}

		this.consoleLog = consoleLog;

		try {
			baseDirectory = VFS.getManager().resolveFile(remotingDir, remoting.getOptions());
			remoting.connectedOK();
		} catch (FileSystemException e) {
			String error = MessageFormat.format(GHMessages.FileSystemMonitor_unableToConnect, RemotingHelper.getFailureMessage(e));
			throw new GHException(error, e);
		}
		started = true;

		// Consumers registered before start are logged here, because registerConsumer logs only
		// once started is true.
		for (FileConsumer consumer : consumers) {
			logDetailsForConsumer(consumer);
		}
		// The processor must exist before reschedule, which hands it to the scheduler.
		processor = new Processor();
		reschedule();
	}

	public synchronized void stop() {
		if (future != null) {
			// cancel(true) interrupts a poll that is in progress.
			future.cancel(true);
		}
		stopped = true;

		for (FileConsumer consumer : consumers) {
			consumer.stop();
		}
		// With the list empty, any later Processor run returns at once.
		consumers.clear();

		// A shut-down executor cannot be restarted, so a stopped monitor does not poll again.
		scheduler.shutdownNow();

		if(baseDirectory != null) {
			try {
				baseDirectory.close();
			} catch (FileSystemException e) {
				LOGGER.log(Level.FINEST, "Exception closing base directory", e);
			}
		}
	}

	public synchronized void registerConsumer(FileConsumer consumer) throws IOException  {
		if (!stopped) {
			if (started) {
				logDetailsForConsumer(consumer);
			}
			consumers.add(consumer);
			// A consumer with a queue triggers one extra immediate poll on the scheduler thread
			// instead of waiting for the next interval.
			if(started && consumer.getQueue() != null) {
				scheduler.execute(processor);
			}
		}
	}

	/**
	 * This method is not synchronized. The copy-on-write list lets removal happen while a poll
	 * iterates, and that poll keeps iterating its own snapshot.
	 */
	public boolean removeConsumer(FileConsumer consumer) {
		return consumers.remove(consumer);
	}

	public synchronized void reschedule() {
		// Before a successful start there is nothing to poll with; start schedules the first poll.
		if (!started) {
			return;
		}
		if (future != null) {
			future.cancel(true);
		}
		// An initial delay of 0 polls at once. The fixed delay counts from the end of each poll,
		// and there is one scheduler thread, so polls never overlap.
		future = scheduler.scheduleWithFixedDelay(processor, 0, pollingInterval, TimeUnit.SECONDS);
	}


	private void logDetailsForConsumer(FileConsumer consumer) {
		// This is called only once started is true, so baseDirectory has already been resolved.
		String msg = new StringBuilder("- ").append(MessageFormat.format(GHMessages.FileSystemMonitor_consumerConsoleMessage, consumer.getFilePattern(), remoting.getDebugFileName(baseDirectory))).toString(); //$NON-NLS-1$
		if(consoleLog != null){
			consoleLog.logInformation(msg);
		}
		LOGGER.log(Level.FINEST, msg);
	}

	private class Processor implements Runnable {

		@Override
		public synchronized void run() {
			try {
				if(consumers.isEmpty()) {
					return;
				}

				// refresh drops cached VFS state so that files created or deleted since the last
				// poll show up.
				baseDirectory.refresh();

				long pollNumber = pollCount.incrementAndGet();

				// only the files directly inside the base directory
				FileObject[] children = baseDirectory.findFiles( new FileSelector() {

					@Override
					public boolean includeFile(FileSelectInfo fileInfo) throws Exception {
						try {
							// Folders, and entries whose type cannot be read, are skipped.
							return fileInfo.getFile().getType().equals(FileType.FILE);
						} catch(Exception e) {
							return false;
						}
					}

					@Override
					public boolean traverseDescendents(FileSelectInfo fileInfo) throws Exception {
						// Depth 0 is the base directory itself. Allowing descent only there lists
						// its entries without entering subfolders.
						if(fileInfo.getDepth() == 0) {
							return true;
						}
						return false;
					}
				});

				if(children != null) {
					for(FileObject child : children) {
						for (FileConsumer consumer : consumers) {
							// Every file goes to every consumer in turn, each with the same poll
							// number.
							consumer.processFile(child, pollNumber, consoleLog);
						}
					}
				}
			} catch(Throwable t)
			{
				// Any failure, including one thrown by a consumer, ends this poll and is reported
				// to all consumers. The exception does not escape run, so the fixed-delay schedule
				// keeps running.
				for (FileConsumer consumer : consumers) {
					consumer.onError(t, consoleLog);
				}
			}
		}
	}

}
