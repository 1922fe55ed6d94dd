/*
 * Holds one rule for comparing a left and a right record column: its type, the two column
 * references and a tolerance string, which it saves to and restores from a Config tree. saveState
 * and restoreState each hand one part to a private helper. The columns go into named child configs
 * that hold the wrapped RecordFieldReference, and the type and tolerance go into plain string
 * properties. A missing column child on restore keeps the current field, and a null column is not
 * written on save, so the two sides match up. copy builds a new instance that shares the same
 * column reference objects.
 */
package com.talnoro.files.compareaction.model;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;
import com.talnoro.records.RecordFieldReference;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Comparison implements ConfigSerializable {

	/**
	 * The tolerance is persisted under this key rather than a key named after the field. Restore
	 * looks each value up by the same strings, so editing any key stops older configs from reading
	 * that part back.
	 */
	private static final String THRESHOLD = "threshold";
	private static final String COMPARISON_TYPE = "comparisonType";
	private static final String LEFT_COMPARISON_COLUMN = "leftComparisonColumn";
	private static final String RIGHT_COMPARISON_COLUMN = "rightComparisonColumn";
	
	public enum ComparisonType {
		EQUALITY,
		SUM_OF,
	}
	
	/**
	 * EQUALITY is also what X_restoreType falls back to when the stored name is missing or
	 * unknown, so a new instance and a badly restored one agree.
	 */
	private ComparisonType m_comparisonType = ComparisonType.EQUALITY;
	private LogicalRecordFieldReference m_leftComparisonColumn;
	private LogicalRecordFieldReference m_rightComparisonColumn; 
	/**
	 * Kept as a raw string; nothing in this class parses it or checks its range.
	 */
	private String m_tolerance; 
	
	public Comparison() {
		// DEFAULT CONSTRUCTOR 
	}
	
	public ComparisonType getComparisonType() {
		return m_comparisonType;
	}
	
	public LogicalRecordFieldReference getLeftComparisonColumn() {
		return m_leftComparisonColumn;
	}
	
	public LogicalRecordFieldReference getRightComparisonColumn() {
		return m_rightComparisonColumn;
	}
	
	public String getTolerance() {
		return m_tolerance;
	}
	
	@Override
	public void restoreState(Config config) {
		X_restoreLeft(config);
		X_restoreType(config);
		X_restoreRight(config);
		X_restoreTolerance(config);
	}
	
	@Override
	public void saveState(Config config) {
		X_saveLeft(config);
		X_saveType(config);
		X_saveRight(config);
		X_saveTolerance(config);
	}
	
	public void setComparisonType(ComparisonType comparisonType) {
		m_comparisonType = comparisonType;
	}
	
	public void setLeftComparisonColumn(LogicalRecordFieldReference leftColumn) {
		m_leftComparisonColumn = leftColumn;
	}
	
	public void setRightComparisonColumn(LogicalRecordFieldReference rightColumn) {
		m_rightComparisonColumn = rightColumn;
	}
	
	public void setTolerance(String tolerance) {
		m_tolerance = tolerance;
	}
	
	/**
	 * Returns a copy.
	 */
	public Comparison copy() {
		// The result gets the same LogicalRecordFieldReference objects as this instance, not
		// duplicates, so the copy and the original point at shared column objects.
		Comparison result = new Comparison();
	
		result.setLeftComparisonColumn(m_leftComparisonColumn);
		result.setComparisonType(m_comparisonType);
		result.setRightComparisonColumn(m_rightComparisonColumn);
		result.setTolerance(m_tolerance);
		
		return result;
	}

	private void X_restoreLeft(Config config) {
		// When the child is absent the field is left as it was, so restoring into an instance that
		// already has a left column keeps that column.
		Config leftCC = config.getChild(LEFT_COMPARISON_COLUMN);
		if( leftCC != null ) {
			// The child holds a plain RecordFieldReference's state, which is rebuilt first and
			// only then wrapped into the logical reference stored here.
			RecordFieldReference ref = new RecordFieldReference();
			ref.restoreState(leftCC);
			m_leftComparisonColumn = new LogicalRecordFieldReference(ref);
		}
	}
	
	private void X_restoreRight(Config config) {
		Config rightCC = config.getChild(RIGHT_COMPARISON_COLUMN);
		if( rightCC != null ) {
			RecordFieldReference ref = new RecordFieldReference();
			ref.restoreState(rightCC);
			m_rightComparisonColumn = new LogicalRecordFieldReference(ref);
		}
	}
	
	private void X_restoreTolerance(Config config) {
		// Unlike the columns, this is overwritten on every restore with whatever getString returns
		// for the key.
		m_tolerance = config.getString(THRESHOLD);
	}
	
	private void X_restoreType(Config config) {
		try {
			String type = config.getString(COMPARISON_TYPE);
			// Enum.valueOf throws NullPointerException for a null name and IllegalArgumentException
			// for an unknown one, which land in the fallback to EQUALITY, the same as the field's
			// initial value.
			m_comparisonType = ComparisonType.valueOf(type);
		} catch(NullPointerException | IllegalArgumentException e) {
			// Logged at WARNING with the exception attached, and then the EQUALITY default is
			// written explicitly.
			Logger.getLogger(Comparison.class.getName()).log(Level.WARNING, "Unknown Comparison Type", e);
			m_comparisonType = ComparisonType.EQUALITY;
		}
	}

	private void X_saveLeft(Config config) {
		// A null column writes no child, and X_restoreLeft reads that absence as "keep the current
		// value".
		if( m_leftComparisonColumn != null ) {
			Config leftCC = config.createNew(LEFT_COMPARISON_COLUMN);
			m_leftComparisonColumn.getRecordFieldReference().saveState(leftCC);
			config.addChild(leftCC);
		}
	}

	private void X_saveRight(Config config) {
		if( m_rightComparisonColumn != null ) {
			Config rightCC = config.createNew(RIGHT_COMPARISON_COLUMN);
			m_rightComparisonColumn.getRecordFieldReference().saveState(rightCC);
			config.addChild(rightCC);
		}
	}

	private void X_saveTolerance(Config config) {
		config.set(THRESHOLD, getTolerance());
	}

	private void X_saveType(Config config) {
		// Stored by the constant's name, so this needs a non-null type. setComparisonType does not
		// reject null.
		config.set(COMPARISON_TYPE, getComparisonType().name());
	}
}
