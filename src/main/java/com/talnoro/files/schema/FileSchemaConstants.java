/*
 * Collects the identifiers, icon paths and display strings that FileSchemaPlugin uses to register
 * file schemas.
 */
package com.talnoro.files.schema;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.schema.SchemaType;

public class FileSchemaConstants {

	/**
	 * TEMPLATE_TYPE, NODE_FORMATTER_ID and FIELD_EXPANDER_ID share one value but serve different
	 * registrations: the application and domain model plugins, the node formatter, and the field
	 * expander.
	 */
	public static final String TEMPLATE_TYPE = "file_schema";
	public static final String FILE_SCHEMA_ICON_PATH =	"com/talnoro/files/file_schema.png";
	public static final String FILE_SCHEMA_CONDITIONS_ICON_PATH =	"com/talnoro/files/document_preferences.png";
	public static final String DESCRIPTION = GHMessages.FileSchemaConstants_description;

	public static final String NAME = GHMessages.FileSchemaConstants_fileSchema1;
	/**
	 * Passed as the file extension when the editable resource plugin is created.
	 */
	public static final String FILE_EXTENSION = "str";

	/**
	 * The ID for the formatting functions.
	 */
	public static final String NODE_FORMATTER_ID = "file_schema";

	/**
	 * The name of the formatter.
	 */
	public static final String NODE_FORMATTER_NAME = "File Schema";

    /**
     * The ID for the field expander.
     */
    public static final String FIELD_EXPANDER_ID = "file_schema";
    
	/**
	 * The type of the schema.
	 */
	public static final SchemaType SCHEMA_TYPE = new SchemaType(NODE_FORMATTER_NAME, GHMessages.FileSchemaConstants_schemaTypeDisplayName);

    public static final String FIELD_EXPANDER_ENCODING_PREF = "expander.encoding";
}
