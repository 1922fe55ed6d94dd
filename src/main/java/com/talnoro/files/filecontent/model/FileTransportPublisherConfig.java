/*
 * Carries per-message publish options: target file name, append, create file, newline after
 * content, and close after writing. setFromMessage overlays only the fields present in a message
 * onto the current values, and getMessage writes all five back under the same keys. The defaults
 * use the transport's configured file (empty name), append, create the file if needed, add no
 * newline and keep the file open.
 */
package com.talnoro.files.filecontent.model;

import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.a3core.MessageField;

public class FileTransportPublisherConfig
{
	/**
	 * An empty name means no override; readers test it with trim().length() > 0, so whitespace
	 * also counts as empty.
	 */
	public static final String DEFAULT_FILE_NAME = "";
	public static final boolean DEFAULT_APPEND = true;
	public static final boolean DEFAULT_CREATE_FILE = true;
	public static final boolean DEFAULT_NEW_LINE = false;
	public static final boolean DEFAULT_CLOSE_FILE = false;
	
	public static final String KEY_FILENAME = "fileName";
	/**
	 * Only KEY_FILENAME is public; the other keys are read and written only inside this class.
	 */
	private static final String KEY_APPEND = "append";
	private static final String KEY_CREATE_FILE = "createFile";
	private static final String KEY_NEW_LINE = "newLine";
	private static final String KEY_CLOSE_FILE = "closeFile";
	
	private String m_fileName = DEFAULT_FILE_NAME;
	private boolean m_append = DEFAULT_APPEND;
	private boolean m_createFile = DEFAULT_CREATE_FILE;
	private boolean m_newLine = DEFAULT_NEW_LINE;
	private boolean m_closeFile = DEFAULT_CLOSE_FILE;
	
	public void setFromMessage( final Message message )
	{
		MessageField node;
		Object value;
		
		// Absent children leave the current value. The casts assume a String for the name and
		// Booleans for the flags, and a value of another type throws ClassCastException.
		node = message.getChild( KEY_FILENAME );
		if( node != null )
		{
			value = node.getValue();
			setFileName( (String)value );
		}
		
		node = message.getChild( KEY_APPEND );
		if( node != null )
		{
			value = node.getValue();
			setAppend( (Boolean)value ); 
		}
		node = message.getChild( KEY_CREATE_FILE );
		if( node != null )
		{
			value = node.getValue();
			setCreateFile( (Boolean)value );
		}
		
		node = message.getChild( KEY_NEW_LINE );
		if( node != null )
		{
			value = node.getValue();
			setNewLine( (Boolean)value );
		}

		node = message.getChild( KEY_CLOSE_FILE );
		if( node != null )
		{
			value = node.getValue();
			setCloseFile((Boolean)value );
		}

	}
	
	/**
	 * Writes all five fields, defaults included, so the resulting message carries every key.
	 */
	public void getMessage( final Message message )
	{
		MessageField node;
		node = new MessageField( KEY_FILENAME, getFileName() );
		message.add( node );
		
		node = new MessageField( KEY_APPEND, isAppend() );
		message.add( node );
		
		node = new MessageField( KEY_CREATE_FILE, isCreateFile() );
		message.add( node );
		
		node = new MessageField( KEY_NEW_LINE, isNewLine() );
		message.add( node );
		
		node = new MessageField( KEY_CLOSE_FILE, isCloseFile() );
		message.add( node );

	}
	
	public String getFileName()
	{
		return m_fileName;
	}

	public void setFileName( final String fileName )
	{
		m_fileName = fileName;
	}

	public boolean isAppend()
	{
		return m_append;
	}

	public void setAppend(boolean append) {
		m_append = append;
	}

	public boolean isCreateFile() {
		return m_createFile;
	}

	public void setCreateFile(boolean createFile) {
		m_createFile = createFile;
	}

	public boolean isNewLine() {
		return m_newLine;
	}

	public void setNewLine(boolean newline) {
		m_newLine = newline;
	}

	public boolean isCloseFile() {
		return m_closeFile;
	}

	public void setCloseFile(boolean closeFile) {
		m_closeFile = closeFile;
	}
}
