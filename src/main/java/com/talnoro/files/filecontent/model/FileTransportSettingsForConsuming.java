/*
 * Builds a display string for a consuming configuration once, at construction. It restores the
 * consumer options from the Config and shows the consumer's file name if it is non-blank,
 * otherwise the transport's configured path, through a localized message. toString returns that
 * fixed string.
 */
package com.talnoro.files.filecontent.model;

import com.talnoro.a3.a3core.TransportSettings;
import com.talnoro.config.Config;
import com.talnoro.files.nls.GHMessages;

import java.text.MessageFormat;

public class FileTransportSettingsForConsuming implements TransportSettings {
	private final String m_settings;

	public FileTransportSettingsForConsuming(Config config, FileTransport transport)
	{
		final FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
		consumerConfig.restoreState( config );
		final FileTransportConfig transportConfig = transport.getTransportConfig();
		final StringBuffer buffer = new StringBuffer();
		String fileName = transportConfig.getFilePath();
		// A whitespace-only name counts as blank and falls back to the configured path.
		if( consumerConfig.getFileName().trim().length() > 0 )
			fileName = consumerConfig.getFileName();
		buffer.append(MessageFormat.format(
				GHMessages.FileTransportSettingsForConsuming_fileName, fileName));
		m_settings = buffer.toString();
	}

	@Override
	public String toString()
	{
		return m_settings;
	}
}
