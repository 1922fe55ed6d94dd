package com.talnoro.records.fields;

import com.talnoro.records.RecordField;

/**
 * Receives the nodes an Outputter visits and builds the output text from them.
 */
public interface OutputterCallback {
    /**
     * Return the 'additional info' for the given object
     * @param object the object
     * @return the additional info
     */
    public String getAdditionalInfo( Object object );

    /**
     * Initialise the count for the given repeating object.
     */
    public void initRepeatingCount( Object object);

    /**
     * Increment the count for the given repeating object.
     */
    public void incrementRepeatingCount( Object object );

    /**
     * Write the callers field object
     * @param object The object
     * @param rf The record field associated with 'object'
     */
    public void writeFieldObject(Object object, RecordField rf, boolean lastRecord);

    /**
     * Returns everything accumulated by the earlier writeFieldObject calls.
     */
    public String getString();
}
