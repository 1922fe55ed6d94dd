/*
 * Gathers the whole configuration of the file compare action. That covers the left and right
 * FileSource, the comparisons, the derived fields, the column filters, two flags for reporting
 * rows missing on a side, and the logging properties. Key mappings are not stored on their own.
 * The mapping methods edit both sources' key-column lists at the same index, and getMappingList
 * pairs them back up by position. Changes to filters, derived fields and mappings are announced to
 * PropertyChangeListeners under the three public property names. saveState and restoreState write
 * and read a tree of named child configs, and copyTo copies by running one through the other.
 */
package com.talnoro.files.compareaction.model;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.utils.PairValue;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Object configuration for the compare action 
 */
public final class FileCompareProperties implements ConfigSerializable {
	
	/**
	 * Listeners tell kinds of change apart by these names. Old and new values are the removed and
	 * added element, or a PairValue for mappings.
	 */
	public static final String MAPPING_CHANGED_PROPERTY = "mappingsChanged";
	public static final String DERIVED_FIELDS_CHANGED_PROPERTY = "derivedFieldsChanged";
	public static final String FILTER_CHANGED_PROPERTY = "filtersChanged";
	
	/**
	 * These strings are the names in the saved tree, and restoreState looks up children and values
	 * by the same strings. Editing one makes previously saved configs lose that part.
	 */
	private static final String LOGGING = "logging";
	private static final String REPORTING_MISSING_RIGHT = "reportingMissingRight";
	private static final String REPORTING_MISSING_LEFT = "reportingMissinLeft";
	private static final String RIGHT_SOURCE = "rightSource";
	private static final String LEFT_SOURCE = "leftSource";
	private static final String COMPARISON = "comparison";
	private static final String COMPARISON_LIST = "comparisons";
	private static final String FILE_COMPARE_PROPERTIES = "fileCompareProperties";
	
	private static final String DERIVED_FIELDS_LIST = "derivedFields";
	private static final String DERIVED_FIELD = "derivedField";
	
	private static final String FILTER_LIST = "filters";
	private static final String FILTER = "filter";
	
	/**
	 * Both sources are final and restored in place, so a FileSource obtained from a getter stays
	 * the live object after restoreState or copyTo.
	 */
	private final FileSource m_leftFileSource = new FileSource();
	private final FileSource m_rightFileSource = new FileSource();

	private final List<Comparison> m_comparisons = new ArrayList<Comparison>();
	
	private final List<LogicalRecordFieldReference> m_derivedFields = new ArrayList<LogicalRecordFieldReference>();
	private final List<FileCompareColumnFilter> m_filters = new ArrayList<FileCompareColumnFilter>();
	
	/**
	 * Saved under REPORTING_MISSING_LEFT and m_reportingRowsNotInRight under
	 * REPORTING_MISSING_RIGHT.
	 */
	private boolean m_reportingRowsNotInLeft;
	private boolean m_reportingRowsNotInRight;
	
	/**
	 * Created lazily by the first addPropertyChangeListener. While it is null,
	 * X_firePropertyChange does nothing.
	 */
	private PropertyChangeSupport m_changeSupport;

	private final FileCompareLoggingProperties m_loggingProperties = new FileCompareLoggingProperties();

	/**
	 * Returns a new list, so adding to or removing from it does not change this object, though the
	 * Comparison elements themselves are shared.
	 */
	public final List<Comparison> getComparisons() {
		return new ArrayList<Comparison>(m_comparisons);
	}
	
	/**
	 * Replaces the contents in place and fires no event. A null argument makes addAll throw after
	 * the old contents are already cleared.
	 */
	public final void setComparisons(List<Comparison> comparisons) {
		m_comparisons.clear();
		m_comparisons.addAll(comparisons);
	}
	
	public final List<FileCompareColumnFilter> getFilters() {
		return new ArrayList<FileCompareColumnFilter>(m_filters);
	}

	public void addFilter(FileCompareColumnFilter filter) {
		m_filters.add(filter);
		X_firePropertyChange(FILTER_CHANGED_PROPERTY, null, filter);
	}

	/**
	 * Replaces by removing and reinserting, which fires a removal event (old, null) and then an
	 * addition event (null, new). The index must lie in [0, size). With three filters and index 2,
	 * the removal leaves size 2, which equals the index, so the new filter is appended back at
	 * position 2.
	 */
	public void setFilter(int index, FileCompareColumnFilter filter) {
		FileCompareColumnFilter removed = m_filters.remove(index);
		X_firePropertyChange(FILTER_CHANGED_PROPERTY, removed, null);
		if( index == m_filters.size()) {
			m_filters.add(filter);
		} else {
			m_filters.add(index, filter);
		}
		X_firePropertyChange(FILTER_CHANGED_PROPERTY, null, filter);
	}

	
	/**
	 * Removes the first element equal to the argument. The event fires even when no element
	 * matched.
	 */
	public void removeFilter(FileCompareColumnFilter filter) {
		m_filters.remove(filter);
		X_firePropertyChange(FILTER_CHANGED_PROPERTY, filter, null);
	}
	
	public final FileSource getLeftFileSource() {
		return m_leftFileSource;
	}

	public final FileSource getRightFileSource() {
		return m_rightFileSource;
	}
	
	public final boolean isReportingRowsNotInLeft() {
		return m_reportingRowsNotInLeft;
	}
	
	public final void setReportingRowsNotInLeft(boolean reportMissing) {
		m_reportingRowsNotInLeft = reportMissing;
	}
	
	public final boolean isReportingRowsNotInRight() {
		return m_reportingRowsNotInRight;
	}
	
	public final void setReportingRowsNotInRight(boolean reportMissing) {
		m_reportingRowsNotInRight = reportMissing;
	}
	
	public List<LogicalRecordFieldReference> getDerivedFields() {
		return new ArrayList<LogicalRecordFieldReference>(m_derivedFields);
	}
	
	public void addDerivedField(LogicalRecordFieldReference logicalField) {
		m_derivedFields.add(logicalField);
		X_firePropertyChange(DERIVED_FIELDS_CHANGED_PROPERTY, null, logicalField);
	}
	
	/**
	 * Unlike setFilter, this fires a single event carrying both the removed and the new reference.
	 * If the two are equal, X_firePropertyChange drops it.
	 */
	public void setDerivedField( final int selectedRow, final LogicalRecordFieldReference newLogicalRef ) {
		
		LogicalRecordFieldReference removed = m_derivedFields.remove(selectedRow);
		if( selectedRow == m_derivedFields.size()) {
			m_derivedFields.add(newLogicalRef);
		} else {
			m_derivedFields.add(selectedRow, newLogicalRef);
		}
		X_firePropertyChange(DERIVED_FIELDS_CHANGED_PROPERTY, removed, newLogicalRef);
	}
	
	public void removeDerivedField(LogicalRecordFieldReference logicalField) {
		m_derivedFields.remove(logicalField);
		X_firePropertyChange(DERIVED_FIELDS_CHANGED_PROPERTY, logicalField, null);
	}

	/**
	 * The pair's first element is taken from the left source's key columns and its second from the
	 * right's, which keeps the two lists aligned by index for getMappingList.
	 */
	public void removeMapping(PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> mapping ) {
		m_leftFileSource.removeKeyColumn( mapping.getFirst() );
		m_rightFileSource.removeKeyColumn( mapping.getSecond() );
		X_firePropertyChange(MAPPING_CHANGED_PROPERTY, mapping, null);
	}

	public void addMapping(PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> mapping ) {
		m_leftFileSource.addKeyColumn( mapping.getFirst() );
		m_rightFileSource.addKeyColumn( mapping.getSecond() );
		X_firePropertyChange(MAPPING_CHANGED_PROPERTY, null, mapping);
	}
	
	
	/**
	 * The old pair is read before the replacement so that the event can carry it as
	 * PairValue.of(oldLhs, oldRhs). The row has to exist in both key-column lists.
	 */
	public void setMapping( final int selectedRow, final PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> newMapping ) {

		final LogicalRecordFieldReference oldLhs = m_leftFileSource.getKeyColumns().get(selectedRow);
		final LogicalRecordFieldReference oldRhs = m_rightFileSource.getKeyColumns().get(selectedRow);
		
		m_leftFileSource.setKeyColumn(selectedRow, newMapping.getFirst());
		m_rightFileSource.setKeyColumn(selectedRow, newMapping.getSecond());
		X_firePropertyChange(MAPPING_CHANGED_PROPERTY, PairValue.of(oldLhs, oldRhs), newMapping);
	}

	/**
	 * get lists of left and right field mappings.
	 * 
	 * <p>
	 * this is not directly configurable, but is derived from the left and right
	 * key column lists.
	 * </p>
	 */
	public List<PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference>> getMappingList() {
		List<PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference>> mappings = new ArrayList<PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference>>();

		// Stops at the shorter list. With three left keys and two right keys, two pairs come back
		// and the third left key has no mapping.
		for (int i = 0; i < m_leftFileSource.getKeyColumns().size() && i < m_rightFileSource.getKeyColumns().size(); i++) {
			mappings.add(PairValue.of(m_leftFileSource.getKeyColumns().get(i),  m_rightFileSource.getKeyColumns().get(i)));
		}

		return mappings;
	}

	
	public FileCompareLoggingProperties getLoggingProperties() {
		return m_loggingProperties;
	}
	
	@Override
	public final void saveState(Config config) {
		// Renames the passed config itself, so the root of the saved tree is always
		// fileCompareProperties.
		config.setName(FILE_COMPARE_PROPERTIES);
		Config leftSource = config.createNew(LEFT_SOURCE);
		getLeftFileSource().saveState(leftSource);
		config.addChild(leftSource);

		Config rightSource = config.createNew(RIGHT_SOURCE);
		getRightFileSource().saveState(rightSource);
		config.addChild(rightSource);

		Config derivedFields = config.createNew(DERIVED_FIELDS_LIST);
		for (LogicalRecordFieldReference ref : m_derivedFields) {
			// A derived field is saved through its PatternFieldReference, and
			// X_restoreDerivedFields rebuilds it with PatternFieldReference.create before wrapping
			// it again.
			PatternFieldReference pattern = ref.getPatternFieldReference();
			Config fieldConfig = derivedFields.createNew(DERIVED_FIELD);
			pattern.saveState(fieldConfig);
			derivedFields.addChild(fieldConfig);
		}
		config.addChild(derivedFields);
		
		Config filters = config.createNew(FILTER_LIST);
		for( FileCompareColumnFilter filter : m_filters ) {
			// The filter child is created through the root config but attached under the filters
			// list, which is where X_restoreFilters looks for it.
			Config filterConfig = config.createNew(FILTER);
			filter.saveState(filterConfig);
			filters.addChild(filterConfig);
		}
		config.addChild(filters);
		
		Config comparisons = config.createNew(COMPARISON_LIST);
		for( Comparison comp : m_comparisons ) {
			Config comparison = comparisons.createNew(COMPARISON);
			comp.saveState(comparison);
			comparisons.addChild(comparison);
		}
		config.addChild(comparisons);
		
		// The two flags are flat properties of the root, not child configs.
		config.set(REPORTING_MISSING_LEFT, m_reportingRowsNotInLeft);
		config.set(REPORTING_MISSING_RIGHT, m_reportingRowsNotInRight);

		Config logging = config.createNew(LOGGING);
		m_loggingProperties.saveState(logging);
		config.addChild(logging);
		
	}

	@Override
	public final void restoreState(Config config) {
		// Each absent section leaves the current state alone. A list section that is present
		// replaces its list completely, because each X_restore helper clears before reading.
		Config leftSource = config.getChild(LEFT_SOURCE);
		if (leftSource != null) {
			getLeftFileSource().restoreState(leftSource);
		}

		Config rightSource = config.getChild(RIGHT_SOURCE);
		if (rightSource != null) {
			getRightFileSource().restoreState(rightSource);
		}
		
		Config derivedFields = config.getChild(DERIVED_FIELDS_LIST);
		if (derivedFields != null) {
			X_restoreDerivedFields(derivedFields);
		}
		
		Config filters = config.getChild(FILTER_LIST);
		if( filters != null) {
			X_restoreFilters(filters);
		}
		
		Config comparisons = config.getChild(COMPARISON_LIST);
		if( comparisons != null ) {
			X_restoreComparisons(comparisons);
		}
		
		// Always overwritten; a missing key reads as false.
		m_reportingRowsNotInLeft = config.getBoolean(REPORTING_MISSING_LEFT, false);
		m_reportingRowsNotInRight = config.getBoolean(REPORTING_MISSING_RIGHT, false);

		Config logging = config.getChild(LOGGING);
		if (logging != null) {
			m_loggingProperties.restoreState(logging);
		}
	}
	
	/**
	 * Copies the state of this object into the given properties.
	 */
	public void copyTo(FileCompareProperties copy) {
		// saveState always writes every section, so the target's sources, lists, flags and logging
		// are all replaced. The target keeps its own listeners, and because restoreState fires no
		// events, those listeners are not told about the copy.
		SimpleXMLConfig config = new SimpleXMLConfig();
		this.saveState(config);
		copy.restoreState(config);
	}
	

	private final void X_restoreComparisons( Config comparisons ) {
		// Cleared first so that restoring replaces the list instead of appending to it.
		this.m_comparisons.clear();
		// Only children named COMPARISON are read; any other child of the list is ignored.
		Iterator<Config> comparisonsIterator = comparisons.getChildrenCalled(COMPARISON).iterator();
		while( comparisonsIterator.hasNext() ) {
			Comparison comp = new Comparison();
			Config comparison = comparisonsIterator.next();
			comp.restoreState(comparison);
			m_comparisons.add(comp);
		}
		
	}
	
	private final void X_restoreDerivedFields( Config derivedFields ) {
		this.m_derivedFields.clear();
		Iterator<Config> derivedFieldIterator = derivedFields.getChildrenCalled(DERIVED_FIELD).iterator();
		while( derivedFieldIterator.hasNext() ) {
			m_derivedFields.add(new LogicalRecordFieldReference(PatternFieldReference.create(derivedFieldIterator.next())));
		}
	}
	
	private void X_restoreFilters( Config config ) {
		this.m_filters.clear();
		final Iterator<Config> filterIterator = config.getChildrenCalled(FILTER).iterator();
		while( filterIterator.hasNext()) {
			final FileCompareColumnFilter filter = new FileCompareColumnFilter();
			final Config filterConfig = filterIterator.next();
			filter.restoreState(filterConfig);
			this.m_filters.add(filter);
		}
	}
	
	/**
	 * A null listener is ignored. Synchronized so that the lazy creation of the support object and
	 * the registration happen together.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		if (listener == null) {
			return;
		}
		if (m_changeSupport == null) {
			m_changeSupport = new PropertyChangeSupport(this);
		}
		m_changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a property listener.
	 *
	 * @param listener
	 *            The property listener to be removed
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		// Nothing to remove when no listener was ever added.
		if (listener != null && m_changeSupport != null) {
			m_changeSupport.removePropertyChangeListener(listener);
		}
	}

	/**
	 *
	 * @param name
	 *            The name of the property that changed
	 * @param oldValue
	 *            The old value
	 * @param newValue
	 *            The new value
	 */
	private void X_firePropertyChange(String name, Object oldValue, Object newValue) {
		// Returns early when no listener was ever added.
		if (m_changeSupport == null) {
			return;
		}
		// Equal non-null old and new values are dropped, so setDerivedField with an equal
		// reference announces nothing. Events with a null side, such as additions and removals,
		// always go through.
		if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
			return;
		}

		m_changeSupport.firePropertyChange(name, oldValue, newValue);
	}

}
