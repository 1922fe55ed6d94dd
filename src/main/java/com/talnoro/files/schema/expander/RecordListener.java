/*
 * Receives each parsed record or unrecognised byte chunk from a record processing engine.
 */
package com.talnoro.files.schema.expander;

public interface RecordListener {
    void unknownData(byte[] bA);
    void recordConsumed(RecordData data);
}
