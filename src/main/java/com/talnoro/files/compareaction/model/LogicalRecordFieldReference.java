/*
 * Wraps either a record field reference or a pattern field reference behind one type, with a flag
 * set by the chosen constructor that tells callers which getter to use. Name, string form,
 * equality and hash all delegate to the wrapped object.
 */
package com.talnoro.files.compareaction.model;

import com.talnoro.records.RecordFieldReference;

public class LogicalRecordFieldReference {
	private final Object reference;
	private final boolean isRecordFieldReference;
    
    public LogicalRecordFieldReference(RecordFieldReference ref) {
        reference = ref;
        isRecordFieldReference = true;
    }

    public LogicalRecordFieldReference(PatternFieldReference ref) {
    	reference = ref;
        isRecordFieldReference = false;
    }

    public boolean isRecordFieldReference() {
        return isRecordFieldReference;
    }
    
    /**
     * The cast is unchecked; calling this on a pattern-backed instance with a non-null reference
     * throws ClassCastException.
     */
    public RecordFieldReference getRecordFieldReference() {
        return (RecordFieldReference)reference;
    }
    
    public PatternFieldReference getPatternFieldReference() {
        return (PatternFieldReference)reference;
    }

    public String getName() {
    	if (this.isRecordFieldReference()) {
    		return getRecordFieldReference().getName();
    	}
    	else {
    		return getPatternFieldReference().getName();
    	}
    }
    
    @Override
    public int hashCode() {
        return this.reference != null ? this.reference.hashCode() : 31;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof LogicalRecordFieldReference)) return false;
        LogicalRecordFieldReference that = (LogicalRecordFieldReference) obj;

        // Identity, or both wrapped references being null, counts as equal; the flag is not
        // compared, so equality rests entirely on the wrapped objects' equals.
        if (this.reference == that.reference) return true;
        if (this.reference == null) return false;

        return this.reference.equals(that.reference);
    }
    
    @Override
    public String toString(){
        if (isRecordFieldReference) {
        	return getRecordFieldReference().toString();
        }
        else {
        	return getPatternFieldReference().toString();
        }
    }
}
