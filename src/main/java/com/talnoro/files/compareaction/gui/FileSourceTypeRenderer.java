/*
 * Supplies the display text for FileSourceType values in both tables and lists, showing EXPECTED
 * as the left-hand source name and ACTUAL as the right-hand source name, both taken from a
 * SourceNameChangeUpdater built over the compare properties. On each render call a stock Swing
 * renderer prepares its component first, and then only the text is replaced.
 */
package com.talnoro.files.compareaction.gui;

import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.nls.GHMessages;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the {@link FileSourceType}s as names according to the configured
 * source names.
 *
 */
class FileSourceTypeRenderer implements TableCellRenderer, ListCellRenderer {

	/**
	 * One stock renderer is kept for each cell kind and returned on every call, so the same
	 * component instance is reused and repainted for each cell in the usual Swing manner.
	 */
	private final DefaultTableCellRenderer m_tableCellRenderer = new DefaultTableCellRenderer();
	private final DefaultListCellRenderer m_listCellRenderer = new DefaultListCellRenderer();
	private final SourceNameChangeUpdater m_nameUpdater;

	/**
	 * Creates a new cell renderer.
	 *
	 * @param properties
	 */
	public FileSourceTypeRenderer(final FileCompareProperties properties) {
		// The updater serves only as a source of the left and right names. Its updateNames hook
		// has nothing to refresh here because the text is fetched each time a cell is rendered.
		m_nameUpdater = new SourceNameChangeUpdater(properties) {
			@Override
			public void updateNames() {
			}
		};
	}

	/*
	 * @see
	 * javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList
	 * , java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(final JList list,
			final Object value, final int index, final boolean isSelected,
			final boolean cellHasFocus) {

		// The stock renderer runs first so that selection colours, focus border and font are
		// applied. It also sets the text from the value's string form, which the following setText
		// then overwrites.
		m_listCellRenderer.getListCellRendererComponent(list, value, index,
				isSelected, cellHasFocus);
		m_listCellRenderer.setText(X_getText((FileSourceType) value));
		return m_listCellRenderer;
	}

	/*
	 * @see
	 * javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax
	 * .swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(
			final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {

		m_tableCellRenderer.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		m_tableCellRenderer.setText(X_getText((FileSourceType) value));
		return m_tableCellRenderer;
	}

	/**
	 * @param type
	 * @return the text to display for the specified source type.
	 */
	private String X_getText(final FileSourceType type) {
		// A null value makes this switch throw a NullPointerException. A value that is not a
		// FileSourceType fails earlier, with a ClassCastException at the cast in the callers.
		switch (type) {
		case EXPECTED:
			return m_nameUpdater.getLhsName();
		case ACTUAL:
			return m_nameUpdater.getRhsName();
		default:
			throw new IllegalArgumentException(
					GHMessages.FileSourceTypeRenderer_unknownFilesourceType
					+ type);
		}
	}
}
