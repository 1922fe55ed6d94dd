package com.talnoro.files.schema;

/**
 * Manages a reference to a node in the record structure, in some conditions, could hold the field
 * path of the relevant field of the record.
 * 
 */
public class FieldReference {
	
	/**
	 * May stay null; only the field path is forced non-null.
	 */
	private String m_recordReference = null;
	
	private String m_fieldPath = "";

	public void setRecordReference(final String aRecordId) {
		m_recordReference = aRecordId;
	}
	
	/**
	 * Gets the record identifier that this reference refers to.
	 * @return the id of the referenced record or null if none is set.
	 */
	public String getRecordReference() {
		return m_recordReference;
	}
	
	public void setFieldPath(String fieldPath) {
		    // Null becomes "", so getFieldPath never returns null.
		    if (fieldPath == null) {
				fieldPath = "";
			}
			
			m_fieldPath = fieldPath;	
	}
	
    public String getFieldPath() {
    	return m_fieldPath;
    }
    
    
	@Override
	public String toString() {
		// Shows only the field path; the record reference is left out.
		final StringBuilder b = new StringBuilder();
		b.append(m_fieldPath);
		return b.toString();
	}
}
