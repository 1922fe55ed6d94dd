/*
 * Holds a resource reference, a file path and an ordered list of key columns, each column being
 * either a physical record field or a pattern field. saveState writes a sourceRef child, a
 * keyColumns child with one keyColumn child per column, and a filePath value, and restoreState
 * reads the same names back. Of the setters, only setSourceRef notifies property change listeners;
 * the path and key column changes happen silently.
 */
package com.talnoro.files.compareaction.model;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.records.RecordFieldReference;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileSource implements ConfigSerializable {

	public static final String SOURCE_CHANGED_PROPERTY = "sourceChanged";

	/**
	 * Created lazily by the first non-null addPropertyChangeListener call; while it is null,
	 * changes are not broadcast.
	 */
	private PropertyChangeSupport m_changeSupport;

	/**
	 * Order is kept and saved as is; duplicates are allowed, and removeKeyColumn drops only the
	 * first entry equal to its argument.
	 */
	private final List<LogicalRecordFieldReference> m_keyColumns;
	private ResourceReference m_sourceRef;

	private String m_filePath;

	private static final String SOURCE_REF = "sourceRef";
	private static final String KEY_COLUMN = "keyColumn";
	private static final String KEY_COLUMN_LIST = "keyColumns";
	private static final String FILE_PATH = "filePath";


	public FileSource() {
		m_keyColumns = new ArrayList<LogicalRecordFieldReference>();
		m_sourceRef = ResourceReference.create((String) null);
		// The path starts empty rather than null, in line with the null check in setFilePath.
		m_filePath = "";
	}

	public final List<LogicalRecordFieldReference> getKeyColumns() {
		// Returns a copy, so edits to the result do not reach this source; callers must use the
		// add, remove and set methods instead.
		return new ArrayList<LogicalRecordFieldReference>(m_keyColumns);
	}

	public final void addKeyColumn(final LogicalRecordFieldReference column) {
		m_keyColumns.add(column);
	}

	public final void removeKeyColumn(final LogicalRecordFieldReference column) {
		m_keyColumns.remove(column);
	}

	public final void setKeyColumn(final int index, final LogicalRecordFieldReference column) {
		// Replaces an entry in place; index must lie within the current list, or List.set throws
		// IndexOutOfBoundsException.
		m_keyColumns.set(index, column);
	}

	public final ResourceReference getSourceRef() {
		return m_sourceRef;
	}

	public final void setSourceRef(final ResourceReference sourceRef) {
		if (sourceRef == null) {
			throw new IllegalArgumentException(GHMessages.FileSource_sourceNotNullException);
		}

		final ResourceReference oldSource = m_sourceRef;
		m_sourceRef = sourceRef;
		// The event fires after the field is updated, so a listener that calls getSourceRef sees
		// the new value.
		X_firePropertyChange(SOURCE_CHANGED_PROPERTY, oldSource, sourceRef);
	}

	public final String getFilePath() {
		return m_filePath;
	}

	public final void setFilePath(final String filePath) {
		if (filePath == null) {
			throw new IllegalArgumentException(GHMessages.FileSource_filePathNotNullException);
		}
		m_filePath = filePath;
	}

	/**
	 * The following methods save and restore the whole file source to Config.
	 */

	@Override
	public void saveState(final Config config) {
		if (m_sourceRef != null) {
			final Config sourceRefConfig = config.createNew(SOURCE_REF);
			m_sourceRef.saveState(sourceRefConfig);
			config.addChild(sourceRefConfig);
		}

		final Config keyColumns = config.createNew(KEY_COLUMN_LIST);
		X_saveKeyColumnsState(keyColumns);
		config.addChild(keyColumns);

		config.set(FILE_PATH, m_filePath);
	}

	@Override
	public void restoreState(final Config config) {

		// Each part is optional: a missing sourceRef or keyColumns child leaves the current value
		// untouched, so restoring into a used instance can mix old and restored state.
		final Config sourceRef = config.getChild(SOURCE_REF);
		if(sourceRef != null) {
			m_sourceRef = ResourceReference.create(sourceRef);
		}

		final Config keyColumns = config.getChild(KEY_COLUMN_LIST);
		if(keyColumns != null) {
			X_restoreKeyColumns(keyColumns);
		}

		m_filePath = config.getString(FILE_PATH);

	}

	private void X_restoreKeyColumns(Config keyColumnsConfig) {
		// Clearing first makes the restored list replace, rather than extend, any existing
		// columns.
		m_keyColumns.clear();
		for (final Iterator<Config> iterator = keyColumnsConfig.getChildrenCalled(KEY_COLUMN).iterator(); iterator.hasNext();) {
			final Config keyColumn = iterator.next();

			// Entries without the flag are read as physical record fields.
			final boolean physical = keyColumn.getBoolean("isPhysicalRecord", true);
			if (physical) {
				final RecordFieldReference ref = new RecordFieldReference();
				ref.restoreState(keyColumn);
				m_keyColumns.add(new LogicalRecordFieldReference(ref));
			} else {
				final PatternFieldReference ref = PatternFieldReference.create(keyColumn);
				m_keyColumns.add(new LogicalRecordFieldReference(ref));
			}
		}
	}

	private void X_saveKeyColumnsState(final Config keyColumnsConfig) {
		for (final LogicalRecordFieldReference ref : m_keyColumns) {
			final Config keyColumn = keyColumnsConfig.createNew(KEY_COLUMN);

			final boolean isPhysical = ref.isRecordFieldReference();
			if (isPhysical) {
				ref.getRecordFieldReference().saveState(keyColumn);
			} else {
				ref.getPatternFieldReference().saveState(keyColumn);
			}
			// The flag is written into the same child as the reference's own fields, and
			// X_restoreKeyColumns reads it there to choose which type to rebuild.
			keyColumn.set("isPhysicalRecord", isPhysical);

			keyColumnsConfig.addChild(keyColumn);
		}
	}

	public synchronized void addPropertyChangeListener(final PropertyChangeListener listener) {
		if (listener == null) {
			return;
		}
		if (m_changeSupport == null) {
			m_changeSupport = new PropertyChangeSupport(this);
		}
		m_changeSupport.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(final PropertyChangeListener listener) {
		if (listener == null || m_changeSupport == null) {
			return;
		}
		m_changeSupport.removePropertyChangeListener(listener);
	}

	private void X_firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		// Nothing fires when no listener was ever added, or when old and new are both non-null and
		// equal; a null on either side passes through to firePropertyChange.
		if (m_changeSupport == null || (oldValue != null && newValue != null && oldValue.equals(newValue))) {
			return;
		}
		m_changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
}
