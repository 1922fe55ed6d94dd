/*
 * Pairs a ConditionType with a FieldReference and saves or restores both as three flat config
 * values.
 */
package com.talnoro.files.schema;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;

/**
 * Holds the condition for a record entry.
 *
 */
public class Condition implements ConfigSerializable {
	


	public static final String CONFIG_CONDITION_TYPE = "type";
	
	public static final String RECORD_REF_CONFIG_VALUE = "recordRef";
	
	public static final String FIELD_PATH_CONFIG_VALUE = "fieldPath";

	/**
	 * These defaults hold for the no-argument constructor; the field reference starts empty rather
	 * than null.
	 */
	private ConditionType m_type = ConditionType.IS_HEADER_RECORD;
	
	private FieldReference m_fieldReference = new FieldReference();

    public Condition(ConditionType type, FieldReference fieldReference) {
		super();
		
		setType(type);
		setFieldReference(fieldReference);
	}

	public Condition() {
	}

	public ConditionType getType() {
		return m_type;
	}
	
	public FieldReference getFieldReference() {
		return m_fieldReference;
	}
	
	public void setFieldReference(FieldReference fieldReference) {
		if (fieldReference == null) {
			fieldReference = new FieldReference();
		}
		m_fieldReference = fieldReference;
	}
	
    public void setType(ConditionType type) {
    	m_type = type;
    }

	@Override
	public void restoreState(Config c) {
		// A missing type falls back to UNKNOWN, while a stored name matching no constant makes
		// valueOf throw IllegalArgumentException.
		String type = c.getString(CONFIG_CONDITION_TYPE, ConditionType.UNKNOWN.name());
		this.m_type = ConditionType.valueOf(type);
		
		// A new reference replaces the old one, so a reference fetched earlier keeps its old
		// values; the field path defaults to an empty string but the record reference has no
		// default.
		m_fieldReference = new FieldReference();
		m_fieldReference.setRecordReference(c.getString(RECORD_REF_CONFIG_VALUE));
		m_fieldReference.setFieldPath(c.getString(FIELD_PATH_CONFIG_VALUE, ""));
	}

	@Override
	public void saveState(Config c) {
		c.set(CONFIG_CONDITION_TYPE, m_type.name());
		c.set(RECORD_REF_CONFIG_VALUE, m_fieldReference.getRecordReference());
		c.set(FIELD_PATH_CONFIG_VALUE, m_fieldReference.getFieldPath());
	}
	
}
