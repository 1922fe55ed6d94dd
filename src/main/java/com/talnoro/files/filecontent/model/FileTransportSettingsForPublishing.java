/*
 * Builds a display string for a publish once, at construction. It reads the options from the
 * message header and takes the header file name if non-blank, else the transport's configured
 * path. That name is formatted with the create, append, newline and close flags through a
 * localized message, and toString returns the result.
 */
package com.talnoro.files.filecontent.model;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.TransportSettings;
import com.talnoro.files.nls.GHMessages;

import java.text.MessageFormat;

public class FileTransportSettingsForPublishing implements TransportSettings {
	private final String m_settings;
	
	public FileTransportSettingsForPublishing(A3Message a3Message, FileTransport transport)
	{
		final FileTransportPublisherConfig publisherConfig = new FileTransportPublisherConfig();
		publisherConfig.setFromMessage( a3Message.getHeader() );
		final FileTransportConfig transportConfig = transport.getTransportConfig();
		final StringBuffer buffer = new StringBuffer();
		String fileName = transportConfig.getFilePath();
		// The name is shown as given; unlike FileTransportContext.publish, a name without
		// separators is not resolved through getFilePath.
		if( publisherConfig.getFileName().trim().length() > 0 )
			fileName = publisherConfig.getFileName();
		buffer.append(MessageFormat.format(GHMessages.FileTransportSettingsForPublishing_fileTransportSettingsForPublishing, fileName, publisherConfig.isCreateFile(), publisherConfig.isAppend(), publisherConfig.isNewLine(), publisherConfig.isCloseFile()));
		m_settings = buffer.toString();
	}

	@Override
	public String toString() {
		return m_settings;
	}
}
