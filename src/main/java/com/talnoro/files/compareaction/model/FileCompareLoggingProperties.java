/*
 * Holds the logging choices for a file comparison: a configuration detail level (NONE, BASIC or
 * FULL) and six boolean flags for what gets logged. saveState writes each choice as a flat
 * property of the given Config. restoreState reads them back using defaults that match the field
 * initializers: BASIC level, rows-with-differences on and every other flag off. As a result, a
 * config missing any key restores to the same state as a new instance. The level setter rejects
 * null, which keeps the enum name available for saveState.
 */
package com.talnoro.files.compareaction.model;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;
import com.talnoro.files.nls.GHMessages;

public class FileCompareLoggingProperties implements ConfigSerializable {
	private static final String CONFIGURATION_PROPERTY = "config";
	private static final String FILENAME_PROPERTY = "filename";
	private static final String ROWS_BEFORE_FILTER_PROPERTY = "rowsBeforeFilter";
	private static final String ROWS_AFTER_FILTER_PROPERTY = "rowsAfterFilter";
	private static final String ROWS_WITH_DIFFERENCES_PROPERTY = "rowsWithDifferences";
	private static final String ROWS_MISSING_IN_RHS_PROPERTY = "rowsMissingInRhs";
	private static final String ROWS_MISSING_IN_LHS_PROPERTY = "rowsMissingInLhs";

	public enum FileCompareConfigurationLogging {
		NONE,
		BASIC,
		FULL,
	}
	
	/**
	 * BASIC is both the initial value and the restore fallback. Null is refused by the setter, so
	 * m_configrationLogging.name() in saveState has a value.
	 */
	private FileCompareConfigurationLogging m_configrationLogging = FileCompareConfigurationLogging.BASIC;
	private boolean m_isLoggingFilename;
	private boolean m_isLoggingRowsBeforeFilter;
	private boolean m_isLoggingRowsAfterFilter;
	/**
	 * The only flag that starts true. restoreState uses true as the default for its key, so a
	 * config without that key keeps it on.
	 */
	private boolean m_isLoggingRowsWithDifferences = true;
	private boolean m_isLoggingRowsMissingInRhs;
	private boolean m_isLoggingRowsMissingInLhs;

	public final FileCompareConfigurationLogging getConfigrationLogging() {
		return m_configrationLogging;
	}

	/**
	 * Throws IllegalArgumentException with a localized message instead of storing null.
	 */
	public final void setConfigrationLogging(FileCompareConfigurationLogging configrationLogging) {
		if (configrationLogging == null ) {
			throw new IllegalArgumentException(GHMessages.FileCompareLoggingProperties_configLoggingEnumCannotNullException);
		}
		m_configrationLogging = configrationLogging;
	}

	public final boolean isLoggingFilename() {
		return m_isLoggingFilename;
	}

	public final void setLoggingFilename(boolean isLoggingFilename) {
		this.m_isLoggingFilename = isLoggingFilename;
	}

	public final boolean isLoggingRowsBeforeFilter() {
		return m_isLoggingRowsBeforeFilter;
	}

	public final void setLoggingRowsBeforeFilter(boolean isLoggingRowsBeforeFilter) {
		this.m_isLoggingRowsBeforeFilter = isLoggingRowsBeforeFilter;
	}

	public final boolean isLoggingRowsAfterFilter() {
		return m_isLoggingRowsAfterFilter;
	}

	public final void setLoggingRowsAfterFilter(boolean isLoggingRowsAfterFilter) {
		this.m_isLoggingRowsAfterFilter = isLoggingRowsAfterFilter;
	}

	public final boolean isLoggingRowsWithDifferences() {
		return m_isLoggingRowsWithDifferences;
	}

	public final void setLoggingRowsWithDifferences( final boolean isLoggingRowsWithDifferences ) {
		this.m_isLoggingRowsWithDifferences = isLoggingRowsWithDifferences;
	}

	public final boolean isLoggingRowsMissingInRhs() {
		return m_isLoggingRowsMissingInRhs;
	}

	public final void setLoggingRowsMissingInRhs(final boolean isLoggingRowsMissingInRhs) {
		this.m_isLoggingRowsMissingInRhs = isLoggingRowsMissingInRhs;
	}

	public final boolean isLoggingRowsMissingInLhs() {
		return m_isLoggingRowsMissingInLhs;
	}

	public final void setLoggingRowsMissingInLhs(final boolean isLoggingRowsMissingInLhs) {
		this.m_isLoggingRowsMissingInLhs = isLoggingRowsMissingInLhs;
	}

	@Override
	public void saveState(Config config ) {

		// Stored by enum constant name. Renaming or removing a constant makes older configs fall
		// back to BASIC on restore.
		config.set(CONFIGURATION_PROPERTY, m_configrationLogging.name());
		config.set(FILENAME_PROPERTY, m_isLoggingFilename);

		config.set(ROWS_BEFORE_FILTER_PROPERTY, m_isLoggingRowsBeforeFilter);
		config.set(ROWS_AFTER_FILTER_PROPERTY, m_isLoggingRowsAfterFilter);
		config.set(ROWS_WITH_DIFFERENCES_PROPERTY, m_isLoggingRowsWithDifferences);
		config.set(ROWS_MISSING_IN_RHS_PROPERTY, m_isLoggingRowsMissingInRhs);
		config.set(ROWS_MISSING_IN_LHS_PROPERTY, m_isLoggingRowsMissingInLhs);

	}

	@Override
	public void restoreState(Config config ) {

		// Unlike Comparison, nothing is logged when the stored level can't be read; the default is
		// just applied.
		final String configLogging = config.getString(CONFIGURATION_PROPERTY);
		try {
			// Enum.valueOf throws NullPointerException for a null name and IllegalArgumentException
			// for an unknown one, which fall back to BASIC.
			m_configrationLogging = FileCompareConfigurationLogging.valueOf(configLogging);
		} catch(NullPointerException | IllegalArgumentException e) {
			// CHOOSE DEFAULT VALUE
			m_configrationLogging = FileCompareConfigurationLogging.BASIC;
		}
		
		// Each getBoolean default equals the field's initial value. For example, a config holding
		// only rowsAfterFilter=true restores with that flag and rowsWithDifferences on and the
		// rest off.
		this.m_isLoggingFilename = config.getBoolean(FILENAME_PROPERTY, false);

		this.m_isLoggingRowsBeforeFilter = config.getBoolean(ROWS_BEFORE_FILTER_PROPERTY, false);
		this.m_isLoggingRowsAfterFilter = config.getBoolean(ROWS_AFTER_FILTER_PROPERTY, false);
		this.m_isLoggingRowsWithDifferences = config.getBoolean(ROWS_WITH_DIFFERENCES_PROPERTY, true);
		this.m_isLoggingRowsMissingInRhs = config.getBoolean(ROWS_MISSING_IN_RHS_PROPERTY, false);
		this.m_isLoggingRowsMissingInLhs = config.getBoolean(ROWS_MISSING_IN_LHS_PROPERTY, false);
	}
}
