/*
 * Lists record conditions, each with display text and two flags saying whether it uses the field
 * path and the record reference of a FieldReference.
 */
package com.talnoro.files.schema;

import com.talnoro.files.nls.GHMessages;

/**
 * An enumeration of the possible record conditions.
 *
 */
public enum ConditionType {
	

	/**
	 * Header and trailer use neither part, grouping uses only the field path, and field-based
	 * repeat and UNKNOWN use both; Condition falls back to UNKNOWN when no type is stored.
	 */
	IS_HEADER_RECORD("Header record", false, false),
	IS_TRAILER_RECORD("Trailer record", false, false),
	
	CONTAINS_GROUPING_VALUE(GHMessages.ConditionType_groupRecordsUsingFieldValue, true, false),
	FIELD_BASED_REPEAT (GHMessages.ConditionType_repeatRecordUsingFieldValue, true, true),
	UNKNOWN(GHMessages.ConditionType_optionNoLongerExist, true, true);

	

	private final boolean m_fieldPathSupport;
	
	private final String m_displayValue;
	
	private final boolean m_recordRefSupport;
	
	
	ConditionType(String displayValue, boolean fieldPathSupport, boolean recordRefSupport) {
		this.m_displayValue = displayValue;
		this.m_fieldPathSupport = fieldPathSupport;
		this.m_recordRefSupport = recordRefSupport;
	}
	
	public boolean isRecordRefSupport() {
		return m_recordRefSupport;
	}

	public boolean isFieldPathSupport() {
		return m_fieldPathSupport;
	}
	
	
	public String getDisplayValue() {
		return m_displayValue;
	}
}
