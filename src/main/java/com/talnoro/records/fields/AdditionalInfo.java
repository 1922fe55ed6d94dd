/*
 * Holds a node's record field id and referring field id and turns them into, or back from, one
 * "recordFieldId:referringFieldId" string. This string travels through the parser and outputter
 * callbacks as the node's additional info.
 */
package com.talnoro.records.fields;

class AdditionalInfo {
	private final String m_recordFieldId, m_referringFieldId;
	
	/**
	 * A null node, or a node without a record field or referring field, gives a null id for that
	 * part.
	 */
	public static AdditionalInfo create(FieldNode node) {
		String recordFieldId;
		if (node == null || node.getRecordField() == null) {
			recordFieldId = null;
		} else {
			recordFieldId = node.getRecordField().getId();
		}
		
		String referringFieldId;
		if (node == null || node.getReferringField() == null) {
			referringFieldId = null;
		} else {
			referringFieldId = node.getReferringField().getId();
		}
		
		return new AdditionalInfo(recordFieldId, referringFieldId);
	}
	
	// Parses the "recordFieldId:referringFieldId" form produced by toString(), split at the last colon
	public static AdditionalInfo create(String additionalInfo) {
		// With no colon, the whole string becomes the record field id and the referring id is
		// empty, not null. For example, "a:b:c" gives record id "a:b" and referring id "c".
		String recordFieldId = additionalInfo;
		String referringFieldId = "";
		
		int lastIndexOf = additionalInfo.lastIndexOf(":");
		
		if (lastIndexOf != -1) {
			recordFieldId = additionalInfo.substring(0, lastIndexOf);
			referringFieldId = additionalInfo.substring(lastIndexOf + 1);
		} 

		return new AdditionalInfo(recordFieldId, referringFieldId);
	}
	
	private AdditionalInfo(String recordFieldId, String referringFieldId) {
		super();
		m_recordFieldId = recordFieldId;
		m_referringFieldId = referringFieldId;
	}

	String getRecordFieldId() {
		return m_recordFieldId;
	}

	String getReferringFieldId() {
		return m_referringFieldId;
	}
	
	@Override
	public String toString() {
		String rec = m_recordFieldId;
		if (rec == null) {
			rec = "";
		}
		String ref = m_referringFieldId;
		if (ref == null) {
			ref = "";
		}
		
		// Null ids are written as empty text, so a round trip changes null to "". For example, a
		// node with record id "r1" and no referring field gives "r1:", which parses back to "r1"
		// and "".
		return rec + ":" + ref;
	}
}
