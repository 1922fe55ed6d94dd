/*
 * Gathers shared keys and defaults for the file transport: its name, the preference id and default
 * value of the retry interval, the polling interval tooltip text, and the header names set on
 * messages built from file content.
 */
package com.talnoro.files.filecontent;

import com.talnoro.files.nls.GHMessages;

public interface FileTransportConstants {

    public static final String FILE_TRANSPORT_NAME = "File"; //$NON-NLS-1$
    
    public static final String RETRY_INTERVAL_VALUE_PREF_ID = "file.transport.retryinterval";

    /**
     * Held as a string; it is the default for the preference named by
     * RETRY_INTERVAL_VALUE_PREF_ID.
     */
    public static final String DEFAULT_RETRY_INTERVAL_PREFERENCE_VALUE = "10000";
    public static final String POLLING_INTERVAL_TOOLTIP = GHMessages.FileTransportConstants_pollingInterval;

	// message properties
	public static final String MESSAGE_HEADER_DIRECTORY = "directory";
	public static final String MESSAGE_HEADER_FILE_NAME = "fileName";
	public static final String MESSAGE_HEADER_FULL_PATH = "fullPath";
	public static final String MESSAGE_HEADER_LAST_MODIFIED = "lastModified";
	public static final String MESSAGE_HEADER_FILE_SIZE = "fileSize";
	public static final String MESSAGE_HEADER_MESSAGE_NUMBER = "messageNumber";
	public static final String MESSAGE_HEADER_MESSAGE_SIZE = "messageSize";
	public static final String MESSAGE_HEADER_FINAL_MESSAGE = "finalMessage";
}
