package com.talnoro.files.schema.ui;

import com.talnoro.files.schema.FieldReference;

import java.awt.Component;

/**
 * A field picker shown in ConditionEditor's OK/Cancel dialog. The editor seeds it first and reads
 * the reference back on OK.
 */
public interface ConditionFieldSelector {
	/**
	 * @return a non null component which represents the UI for selecting a field
	 */
	public Component getComponent();
	/**
	 * @return the current field reference or null if an invalid ref
	 */
	public FieldReference getFieldReference();
	/**
	 * @param ref the reference to set, must not be null
	 */
	public void setFieldReference(FieldReference ref);
}
