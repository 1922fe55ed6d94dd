package com.talnoro.records.fields;

import com.talnoro.records.RecordField;

/**
 * The <code>ParserCallback</code> will be notified whenever records are extracted from
 * the data stream (text, binary, etc).
 *
 *
 */
public interface ParserCallback {

    /**
     * Create the object representing the root container.
     * @return Object the object that acts as the root object
     * for all stream records.
     */
    public Object createRootContainer();

    /**
     * Create a repeating container instance
     */
    public Object createRepeatingContainer(Object container, RecordField referringField, int childIndex, String additionInfo);

    /**
     * Create a new instance of a grouping container (tracked via the record
     * field containing the grouping information
     */
    public Object createGroupingContainer(Object container, RecordField recordField, int childIndex, RecordField referringField, String additionInfo );


    /**
     * Create a new instance of a field. The object will represent
     * this record/field
     */
    public Object createRecordField(Object parent, RecordField rf, int index, String additionInfo);


    /**
     * Returns the repeat count for the given object. NodeBuilderCallback always answers 1.
     */
    public int getRepeatingValue( Object object );

}
