package com.talnoro.records.expansion;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.records.RecordField;

/**
 * Defines the logic of handling an individual field as part of the record collapsing process. This
 * will have an instance method that will handle each field being processed.
 *
 * The getRecordString method should then be used to build/return a single record from the end result
 * of the instance method invocations.
 *
 *
 */
public abstract class RecordCollapserNodeStrategy {

	/**
	 * Never cleared, so getRecordString returns everything appended over this instance's life. Use
	 * one instance per record.
	 */
	private final StringBuilder builder = new StringBuilder();

	/**
	 * Processes the supplied node/field accordingly. Results of the process should make a
	 * store able string representation that can be published out.
	 *
	 * @param node
	 * 		The input field node that should contain the values to process
	 * @param recordField
	 * 		A meta data object which describes the field
	 * @param lastRecord
	 * 		A flag that indicates if this is the last field that would contribute to the end record output
	 * 		. . . some implementations may need this!
	 */
	abstract public void collapse(MessageFieldNode node, RecordField recordField, boolean lastRecord);


	/**
	 * Default behaviour only appends all fields to one long string
	 */
	protected void appendToRecord(String string, boolean lastField) {
		// A null value appends nothing. lastField is unused here and is left for subclasses.
		if (string == null) {
			string = "";
		}

		builder.append(string);
	}

	/**
	 * Returns a string created by the collapsing process
	 * @return Generated record String
	 */
	public final String getRecordString() {
		return builder.toString();
	}
}
