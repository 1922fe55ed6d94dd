/*
 * Describes one column filter: which column it targets, which file side it applies to, and an
 * optional FieldAction. It persists all three to a Config. The column is never null, because it
 * starts as a wrapper around an empty RecordFieldReference and setColumn swaps null for a fresh
 * one. The source starts as EXPECTED and its setter rejects null. On save the action goes into an
 * unnamed child, and restore looks for a child called fieldAction and builds the action through
 * MessageFieldActionFactory.
 */
package com.talnoro.files.compareaction.model;

import com.talnoro.config.Config;
import com.talnoro.fieldactions.FieldAction;
import com.talnoro.fieldactions.MessageFieldActionFactory;
import com.talnoro.files.compareaction.gui.FileSourceType;
import com.talnoro.records.RecordFieldReference;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FileCompareColumnFilter {

	private static final String COLUMN = "column";
	private static final String SOURCE = "source";
	
	private FieldAction m_action;
	private FileSourceType m_source = FileSourceType.EXPECTED;
	/**
	 * Starts as an empty reference rather than null, so saveState can always call
	 * getRecordFieldReference on it.
	 */
	private LogicalRecordFieldReference m_column = new LogicalRecordFieldReference(new RecordFieldReference());
	
	public FieldAction getAction() {
		return m_action;
	}
	
	public void setAction(FieldAction action) {
		this.m_action = action;
	}
	
	public final LogicalRecordFieldReference getColumn() {
		return m_column;
	}
	
	public final void setColumn(LogicalRecordFieldReference column) {
		if (column == null ) {
			column = new LogicalRecordFieldReference(new RecordFieldReference());
		}
		m_column = column;
	}
	
	public final void setSource( FileSourceType side ) {
		if (side == null ) {
			throw new IllegalArgumentException("null FileSourceType");
		}
		m_source = side;
	}
	
	public final FileSourceType getSource() {
		return m_source;
	} 
	
	/**
	 * The column object is shared with the original, while the action is duplicated through
	 * cloneAction. Editing the copy's action leaves the original's untouched.
	 */
	public final FileCompareColumnFilter copy() {
		FileCompareColumnFilter copy = new FileCompareColumnFilter();
		copy.setColumn(m_column);
		copy.setAction(m_action != null ? m_action.cloneAction() : null);
		copy.setSource(m_source);
		return copy;
	}
	
	public void saveState(Config filterConfig) {
		final Config columnConfig = filterConfig.createNew(COLUMN);
		m_column.getRecordFieldReference().saveState(columnConfig);
		filterConfig.addChild(columnConfig);
		
		if (m_action != null) {
			// Created without a name. restoreState reads the action back from a child named
			// fieldAction, so the action's own saved config has to end up under that name.
			final Config actionConfig = filterConfig.createNew();
			m_action.saveState(actionConfig);
			filterConfig.addChild(actionConfig);
		}
		filterConfig.set(SOURCE, m_source.name());
	}
	
	public void restoreState(Config filterConfig) {
		Config columnConfig = filterConfig.getChild(COLUMN);
		if (columnConfig != null) {
			RecordFieldReference fieldReference = new RecordFieldReference();
			fieldReference.restoreState(columnConfig);
			m_column = new LogicalRecordFieldReference(fieldReference);
		}
		
		// A missing action child leaves m_action as it was, including null.
		Config actionConfig = filterConfig.getChild("fieldAction");
		if (actionConfig != null) {
			m_action = MessageFieldActionFactory.getFieldActionInstance(actionConfig);
		}
		
		String sourceString = filterConfig.getString(SOURCE);
		try {
			m_source = FileSourceType.valueOf(sourceString);
		} catch (Exception e) {
			Logger.getLogger(FileCompareColumnFilter.class.getName()).log(Level.WARNING, "Unkown FileSourceType : " + sourceString, e);
			m_source = FileSourceType.EXPECTED;
		}
	}
	
}
