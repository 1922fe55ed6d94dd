package com.talnoro.files.compareaction.model;

import com.talnoro.records.RecordFieldReference;

/**
 * Wraps either a RecordFieldReference or a PatternFieldReference; the flag says which one it
 * holds.
 */
public class LogicalRecordFieldReference {
	private final Object recordFieldReference;
	private final boolean isRecordFieldReference;
    
    public LogicalRecordFieldReference(RecordFieldReference ref) {
        recordFieldReference = ref;
        isRecordFieldReference = true;
    }

    public LogicalRecordFieldReference(PatternFieldReference ref) {
    	recordFieldReference = ref;
        isRecordFieldReference = false;
    }

    public boolean isRecordFieldReference() {
        return isRecordFieldReference;
    }
    
    /**
     * Only valid when isRecordFieldReference is true; otherwise a non-null value fails the cast.
     */
    public RecordFieldReference getRecordFieldReference() {
        return (RecordFieldReference)recordFieldReference;
    }
    
    public PatternFieldReference getPatternFieldReference() {
        return (PatternFieldReference)recordFieldReference;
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
        // Delegates so that wrappers equal under equals share a hash; an empty wrapper hashes to
        // 31.
        return this.recordFieldReference != null ? this.recordFieldReference.hashCode() : 31;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof LogicalRecordFieldReference)) return false;
        LogicalRecordFieldReference that = (LogicalRecordFieldReference) obj;

        // The flag is not compared: equality depends only on the wrapped references.
        if (this.recordFieldReference == that.recordFieldReference) return true;
        if (this.recordFieldReference == null) return false;

        return this.recordFieldReference.equals(that.recordFieldReference);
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
