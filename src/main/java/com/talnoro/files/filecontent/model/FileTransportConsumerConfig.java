/*
 * Holds the consumer options (file name, ignore-existing flag, delete-after-processing flag and a
 * polling interval) and moves them between a Config store and a Message tree. restoreState and
 * setFromMessage fill the fields, and saveState and getMessage write them back under the same
 * keys. The interval is stored under the retry-interval key. Every read passes it through
 * FilePreferences.convertMillisToSecs and every write through convertSecsToMillis, so the two
 * conversions must stay paired.
 */
package com.talnoro.files.filecontent.model;

import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.config.Config;
import com.talnoro.files.filecontent.FileTransportConstants;
import com.talnoro.files.filecontent.prefs.FilePreferences;
import com.talnoro.preferences.PreferenceManager;

public class FileTransportConsumerConfig {

	public final static String KEY_FILENAME = "fileName"; //$NON-NLS-1$
	public final static String KEY_IGNOREEXISTING = "ignoreExisting"; //$NON-NLS-1$
	public final static String KEY_DELETE_AFTER_PROCESSING = "deleteAfterProcessing"; //$NON-NLS-1$
	public final static String KEY_RETRYINTERVAL = "retryInterval"; //$NON-NLS-1$
	
	//DEFAULTS
	public final static String DEFAULT_FILENAME = "";	 //$NON-NLS-1$
	public final static boolean DEFAULT_IGNOREEXISTING = false;

	private String m_fileName = DEFAULT_FILENAME;
	private boolean m_ignoreExisting = DEFAULT_IGNOREEXISTING;
	
	private boolean deleteAfterProcessing = false;
	
	/**
	 * Starts from the global retry-interval preference, converted the same way as in restoreState,
	 * so an instance that is never restored still has an interval.
	 */
	private String pollingIntervalSecs = FilePreferences.convertMillisToSecs(PreferenceManager.getInstance().getValue(FileTransportConstants.RETRY_INTERVAL_VALUE_PREF_ID));

	public void restoreState( Config config )
	{
		setFileName( config.getString( KEY_FILENAME, DEFAULT_FILENAME ) );
		setIgnoreExisting( config.getBoolean( KEY_IGNOREEXISTING, DEFAULT_IGNOREEXISTING ) );
		setDeleteAfterProcessing( config.getBoolean( KEY_DELETE_AFTER_PROCESSING, false ) );
		// When the Config has no retry-interval entry, the current global preference value is the
		// default, and that default goes through the same conversion as a stored value.
		setPollingInterval(FilePreferences.convertMillisToSecs(config.getString(KEY_RETRYINTERVAL, PreferenceManager.getInstance().getValue(FileTransportConstants.RETRY_INTERVAL_VALUE_PREF_ID))));
	}

	public void saveState( Config config )
	{
		config.set( KEY_FILENAME, getFileName() );
		config.set( KEY_IGNOREEXISTING, isIgnoreExisting() );
		config.set( KEY_DELETE_AFTER_PROCESSING, isDeleteAfterProcessing() );
		// Written back through the inverse conversion, so a later restoreState, which converts
		// again, yields the same value held in pollingIntervalSecs.
		config.set(KEY_RETRYINTERVAL, FilePreferences.convertSecsToMillis(getPollingInterval()));
	}

	public void setFromMessage( Message message )
	{
		MessageField node;
		Object value;

		// Each key is applied only if the message carries it, so absent fields keep their current
		// values rather than being reset to defaults. The casts assume a String for the name and
		// the interval and Booleans for the flags; a value of another type throws
		// ClassCastException.
		node = message.getChild( KEY_FILENAME );
		if( node != null )
		{
			value = node.getValue();
			setFileName((String)value);
		}
		node = message.getChild( KEY_IGNOREEXISTING );
		if( node != null )
		{
			value = node.getValue();
			setIgnoreExisting((Boolean)value);
		}
		node = message.getChild( KEY_DELETE_AFTER_PROCESSING );
		if (node != null) {
			value = node.getValue();
			setDeleteAfterProcessing((Boolean)value);
		}
		node = message.getChild(KEY_RETRYINTERVAL);
		if (node != null)
		{
			value = node.getValue();
			setPollingInterval(FilePreferences.convertMillisToSecs((String) value));
		}
	}
	
	/**
	 * Adds all four fields to the given message under the keys setFromMessage reads, so getMessage
	 * followed by setFromMessage keeps the settings, with the interval converted back the same
	 * way.
	 */
	public void getMessage( Message message )
	{
		MessageField node;
		node = new MessageField( KEY_FILENAME, getFileName() );
		message.add( node );
		
		node = new MessageField( KEY_IGNOREEXISTING, isIgnoreExisting() );
		message.add( node );
		
		node = new MessageField( KEY_DELETE_AFTER_PROCESSING, isDeleteAfterProcessing() );
		message.add( node );
		
		node = new MessageField(KEY_RETRYINTERVAL, FilePreferences.convertSecsToMillis(getPollingInterval()));
		message.add( node );
	}

	public String getFileName()
	{
		return m_fileName;
	}

	public void setFileName( String fileName )
	{
		this.m_fileName = fileName;
	}
	
	public boolean isIgnoreExisting()
	{
		return m_ignoreExisting;
	}
	
	public void setIgnoreExisting( boolean ignore )
	{
		this.m_ignoreExisting = ignore;
	}
	
	public boolean isDeleteAfterProcessing() {
		return deleteAfterProcessing;
	}
	
	public void setDeleteAfterProcessing(boolean delete) {
		deleteAfterProcessing = delete;
	}
	
	public String getPollingInterval() {
		return pollingIntervalSecs;
	}

	public void setPollingInterval(String pollingInterval) {
		pollingIntervalSecs = pollingInterval;
	}
}
