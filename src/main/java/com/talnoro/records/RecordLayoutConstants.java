package com.talnoro.records;

/**
 * Defines information common to all records user interfaces.
 */
public class RecordLayoutConstants {

    /**
     * The type that identifies record layout resources.
     */
    public static final String TEMPLATE_TYPE = "record_layout";

    /**
     * Resource path to the record schema icon.
     */
    public static final String SCHEMA_ICON_PATH = "com/talnoro/records/recordlayout.png";

    /**
     * Name to use for all things UI-related.
     */
    public static final String UI_NAME = "Records";

    /**
     * Formatter identifier
     */
    public static final String NODE_FORMATTER_ID = "record_layout";

    /**
     * Field expander identifier
     */
    public static final String FIELD_EXPANDER_ID = "record_layout";

    /**
     * Utility class
     */
    private RecordLayoutConstants() {
    }
}
