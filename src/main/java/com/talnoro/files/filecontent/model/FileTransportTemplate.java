/*
 * Describes the file transport to the A3 framework: a factory that builds a FileTransport from
 * saved Config, plus the names, descriptions, icon and payload types shown for it. getSettings
 * chooses a publishing or a consuming settings object by feature. It casts the untyped options to
 * an A3Message for producers and to a Config for consumers. Display strings come from GHMessages,
 * and no transport schema is given.
 */
package com.talnoro.files.filecontent.model;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.AbstractTransportTemplate;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3core.TransportSettings;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.config.Config;
import com.talnoro.files.filecontent.FileTransportConstants;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.utils.throwable.GHException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileTransportTemplate extends AbstractTransportTemplate {

	@Override
	public Transport create( Config options ) throws GHException {

		// Each call builds a fresh FileTransport and loads its state from options before returning
		// it.
		FileTransport transport = new FileTransport();
		transport.restoreState( options );
		return transport;
	}

	@Override
	public Iterator getCompiledType() {
		// These are the payload types the transport can carry: raw bytes and strings. A new list
		// is built on each call, so each caller gets its own iterator.
		List<String> compiledTypes = new ArrayList<String>();
		compiledTypes.add( "byte[]" );
		compiledTypes.add( "java.lang.String" );
		return compiledTypes.iterator();
	}

	@Override
	public String getName() {
		return FileTransportConstants.FILE_TRANSPORT_NAME;
	}

	@Override
	public TransportSettings getSettings( TransportTemplate.Feature feature,
			Object options, Transport transport ) {

		if ( feature == TransportTemplate.Feature.PRODUCER ) {
			// The meaning of options depends on the feature. Callers must pass an A3Message for
			// PRODUCER and a Config for CONSUMER, and transport must be a FileTransport, or the
			// casts throw ClassCastException.
			return new FileTransportSettingsForPublishing( (A3Message) options, (FileTransport) transport );
		} else if ( feature == TransportTemplate.Feature.CONSUMER ) {
			return new FileTransportSettingsForConsuming( (Config) options, (FileTransport) transport );
		}

		// Any other feature, such as PUBLISH_TO_DOCKER, gets no settings object.
		return null;
	}

	@Override
	public String getTransportDescription() {
		return GHMessages.FileTransportTemplate_transportDescription;
	}

	@Override
	public String getTransportSchema() {
		return null;
	}

	@Override
	public boolean isSupported( TransportTemplate.Feature feature ) {
		boolean supported = false;

		switch ( feature ) {
		case PRODUCER :
		// PRODUCER has no statement of its own and falls through to this assignment, so both
		// features report true. Every other feature, CONSUMER included, reports false.
		case PUBLISH_TO_DOCKER : supported = true;
		}

		return supported;
	}

	/*
	 * (non-Javadoc)
	 * @see com.talnoro.a3.a3core.AbstractTransportTemplate#getIconURL()
	 */
	@Override
	public String getIconURL() {
		return "com/talnoro/files/16x16_files.png"; //$NON-NLS-1$
	}

	@Override
	public String getLogicalName() {
		return GHMessages.FileTransportTemplate_file;
	}

	@Override
	public String getLogicalNameNewText() {
		return GHMessages.FileTransportTemplate_fileNewText;
	}

	@Override
	public String getLogicalTransportDescription() {
		return GHMessages.FileTransportTemplate_fileObject;
	}

	@Override
	public String getLongDescription( Config options ) {
		return GHMessages.FileTransportTemplate_fileLocatedSomewhere;
	}

	@Override
	public String getPhysicalName() {
		return GHMessages.FileTransportTemplate_file;
	}

	@Override
	public String getPhysicalNameNewText() {
		return GHMessages.FileTransportTemplate_fileNewText;
	}

	@Override
	public String getShortDescription( Config options ) {
		return GHMessages.FileTransportTemplate_aFile;
	}

}
