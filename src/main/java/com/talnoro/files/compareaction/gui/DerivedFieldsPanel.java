/*
 * Lists the derived fields of a file comparison and lets the user add, edit and remove them: each
 * field is a name plus a regular expression tied to the expected or the actual file source. An
 * event list backs the table and starts as a copy of the properties' derived fields. Each action
 * applies the same change to both that list and m_properties, so a table row index also addresses
 * the same field in the properties. The editor dialog previews its expression against the names of
 * files that match the chosen source's path. Changes to either file source trigger a repaint.
 */
package com.talnoro.files.compareaction.gui;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

import com.talnoro.files.compareaction.CompareUtils;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.compareaction.model.FileSource;
import com.talnoro.files.compareaction.model.LogicalRecordFieldReference;
import com.talnoro.files.compareaction.model.PatternFieldReference;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.lang.Provider;
import com.talnoro.swing.SwingFactory;
import com.talnoro.swing.jregex.JRegexPanel;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagDataStoreTagReplacer;
import com.talnoro.utils.StringUtils;
import com.talnoro.utils.genericGUI.BannerPanel;
import com.talnoro.utils.genericGUI.GHGenericDialog;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.GradientToolBar;
import com.greenhat.util.diff.file.FileConcatenator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.rmi.server.UID;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered as a listener on both file sources of m_properties.
 */
class DerivedFieldsPanel extends JPanel implements PropertyChangeListener {

	private final JTable m_table;

	/**
	 * Backs the table; row i and the properties' i-th derived field stay in step because every
	 * add, set and remove below is applied to both.
	 */
	private final EventList<LogicalRecordFieldReference> m_derivedFields;

	private final FileCompareProperties m_properties;
	private final TagDataStore m_tds;
	private final Project m_project;
	
	public DerivedFieldsPanel(final FileCompareProperties properties, final TagDataStore tds, final Project project) {
		m_properties = properties;
		m_tds = tds;
		m_project = project;
	
		m_derivedFields = new BasicEventList<LogicalRecordFieldReference>();
		m_derivedFields.addAll(m_properties.getDerivedFields());
		
		// Must run before X_buildPanel, because the Edit and Remove action constructors add
		// selection listeners to m_table.
		m_table = X_createTable();
		
		X_buildPanel();
		X_addListeners();
		
	}
	
	private JTable X_createTable() {
		// The EventTableModel listens to m_derivedFields, so adding, setting or removing list
		// elements updates the rows with no manual event firing.
		final JTable table = new JTable(new EventTableModel<LogicalRecordFieldReference>(m_derivedFields, new DerivedColumnsTableFormat()));
		// Sized from the rows present at construction; rows added later do not change this
		// viewport size.
		table.setPreferredScrollableViewportSize(table.getPreferredSize());
		table.setMinimumSize(new Dimension(table.getMaximumSize().width, 100));
		// Keeps the view columns in the same order as the format's indices 0 to 2.
		table.getTableHeader().setReorderingAllowed(false);
		
		// Used for column 1, whose format class is FileSourceType.
		table.setDefaultRenderer(FileSourceType.class, new FileSourceTypeRenderer(m_properties));
		
		return table;
	}
	
	private void X_addListeners() {
		final EditAction editAction = new EditAction();
		m_table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A left double-click runs a separate EditAction, which acts on the first selected
				// row and does nothing when no row is selected.
				if (e.getButton() == MouseEvent.BUTTON1) {
					if (e.getClickCount() == 2) {
						// A null event is accepted because actionPerformed never reads it.
						editAction.actionPerformed(null);
					}
				}
			}
		});
		
		// Repaint the table whenever either file source changes.
		m_properties.getLeftFileSource().addPropertyChangeListener(this);
		m_properties.getRightFileSource().addPropertyChangeListener(this);
	}
	
	private void X_buildPanel() {
		this.setLayout(new BorderLayout());
		this.add(X_createToolbar(), BorderLayout.NORTH);
		
		this.add(new JScrollPane(m_table), BorderLayout.CENTER);
	}
	
	private GradientToolBar X_createToolbar() {
		// Each action built here adds its own selection listener to m_table, so its enabled state
		// follows the selection.
		return new StandardTableCommandBar(new AddAction(), new EditAction(), new RemoveAction());
	}
	
	private class AddAction extends AbstractAction {
		
		public AddAction() {
			super(GHMessages.DerivedFieldsPanel_add, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/add.png")); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			// A null reference leaves the dialog's name, source and expression at their defaults.
			final DerivedFieldsEditorDialog d = new DerivedFieldsEditorDialog(SwingUtilities.getWindowAncestor(DerivedFieldsPanel.this), GHMessages.DerivedFieldsPanel_addDerivedField, null); //$NON-NLS-1$
			d.setVisible(true);
	
			// The results are read as soon as setVisible returns.
			if (!d.wasCancelled()) {
				// A fresh UID string serves as the identifier of the new field.
				final PatternFieldReference field = PatternFieldReference.create(new UID().toString());
				field.setName(d.getFieldName());
				field.setPattern(d.getExpression());
				field.setSource(d.getSource());
				
				final LogicalRecordFieldReference logicalField = new LogicalRecordFieldReference(field);
				
				// Appended at the end of both lists, keeping their indexes aligned.
				m_derivedFields.add(logicalField);
				
				m_properties.addDerivedField(logicalField);
			}
		}
	}
	
	private class EditAction extends AbstractAction {
		
		public EditAction() {
			super(GHMessages.DerivedFieldsPanel_edit, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/edit.png"));  //$NON-NLS-1$//$NON-NLS-2$
			
			m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					X_setEnabledState();
				}
			});
			
			// Sets the starting state before any selection event arrives.
			X_setEnabledState();
		}
		
		public void actionPerformed(ActionEvent e) {
			// With several rows selected, getSelectedRow returns the lowest selected index.
			final int selectedRow = m_table.getSelectedRow();
			
			if (selectedRow != -1) {
				final LogicalRecordFieldReference oldLogicalRef = m_derivedFields.get(selectedRow);
				final PatternFieldReference patternRef = oldLogicalRef.getPatternFieldReference();
				final DerivedFieldsEditorDialog d = new DerivedFieldsEditorDialog(SwingUtilities.getWindowAncestor(DerivedFieldsPanel.this), GHMessages.DerivedFieldsPanel_editDerivedField + patternRef.getName(), patternRef); //$NON-NLS-1$
				d.setVisible(true);
		
				if (!d.wasCancelled()) {
					// A new reference with a fresh UID is built rather than changing the selected
					// one; the old one is only used to prefill the dialog.
					final PatternFieldReference newPattern = PatternFieldReference.create(new UID().toString());
					newPattern.setName(d.getFieldName());
					newPattern.setPattern(d.getExpression());
					newPattern.setSource(d.getSource());
					
					final LogicalRecordFieldReference newLogicalRef = new LogicalRecordFieldReference(newPattern);
					
					// The same index is replaced in both lists, so their order is preserved.
					m_derivedFields.set(selectedRow, newLogicalRef);
					
					m_properties.setDerivedField(selectedRow, newLogicalRef);
				}
			}
		}
		
		private void X_setEnabledState() {
			// Editing needs exactly one selected row; the Remove action only needs one or more.
			setEnabled(m_table.getSelectedRowCount() == 1);
		}
	}
	
	private class RemoveAction extends AbstractAction {
		
		public RemoveAction() {
			super(GHMessages.DerivedFieldsPanel_remove, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/delete.png"));  //$NON-NLS-1$//$NON-NLS-2$
			
			m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					X_setEnabledState();
				}
			});
			
			X_setEnabledState();
		}

		public void actionPerformed(ActionEvent e) {
			// JTable returns the selected indexes in ascending order. For rows {1, 3}, index 3 is
			// removed first and then index 1, which is still the row the user picked.
			final int[] rows = m_table.getSelectedRows();
			
			// Remove from the last selected row backwards so earlier indices stay valid.
			for (int i = rows.length; i > 0; --i) {
				final LogicalRecordFieldReference oldField = m_derivedFields.remove(rows[i - 1]);
				
				// The properties remove by object, not by index.
				m_properties.removeDerivedField(oldField);
			}
		}
		
		private void X_setEnabledState() {
			setEnabled(m_table.getSelectedRow() != -1);
		}
	}
	
	private class DerivedFieldsEditorDialog extends GHGenericDialog {

		private final JComboBox m_source;
		private final JRegexPanel m_regexPanel;
		private final JTextField m_name = new JTextField();
		
		public DerivedFieldsEditorDialog(final Window parent, final String title, final PatternFieldReference patternRef) throws HeadlessException {
			super(parent, title, 0, true);
			
			// Both sources are read once, when the dialog is created.
			final FileSource lhsSource = m_properties.getLeftFileSource();
			final FileSource rhsSource = m_properties.getRightFileSource();
			
			m_source = new JComboBox(FileSourceType.values());
			m_source.setRenderer(new FileSourceTypeRenderer(m_properties));
			
			m_regexPanel = new JRegexPanel(
				new Provider<String>() {
					// Supplies the sample text the regex panel tests against, based on the source
					// selected at the time of the call; a null item falls to the default case and
					// yields null.
					public String get() {
						
						final TagDataStoreTagReplacer tagReplacer = new TagDataStoreTagReplacer(m_tds);
						
						switch ((FileSourceType) m_source.getSelectedItem()) {
						case EXPECTED:
							// Tags in the source's path are replaced from m_tds before the path is
							// used.
							return X_getSample(CompareUtils.getFilePathForSource(lhsSource, m_project, tagReplacer));
						case ACTUAL:
							return X_getSample(CompareUtils.getFilePathForSource(rhsSource, m_project, tagReplacer));
						default:
							return null;
						}
					}
					
					// The sample is file names, not file contents. For a path "dir/a.csv", it
					// lists the absolute parent of that file, keeps the names the FileConcatenator
					// filter built from "a.csv" accepts, and joins them with newlines.
					private String X_getSample(final String filename) {
						if (!StringUtils.isBlankOrNull(filename)) {
							try {
								final File parent = new File(filename).getAbsoluteFile().getParentFile();
								final FileConcatenator.FileFilter filter = new FileConcatenator.FileFilter(new File(filename).getName());
								final File[] matching = parent.listFiles(filter);
								
								// listFiles returns null when the parent is not a directory or
								// cannot be read; that case, a blank path and a caught exception
								// all give null.
								if (matching != null) {
									final String[] files = new String[matching.length];
									
									for (int i = 0; i < matching.length; i++) {
										files[i] = matching[i].getName();
									}
									
									return StringUtils.arrayToString(files, "\n"); //$NON-NLS-1$
								}
							} catch (Exception e) { e.printStackTrace(); }
						}
						
						return null;
					}
				});
			
			m_regexPanel.setHighlightGroups(true);
			
			// The fields are prefilled before the listeners are attached, so this setup fires
			// neither a refresh nor an OK-state update.
			if (patternRef != null) {
				m_name.setText(patternRef.getName());
				m_source.setSelectedItem(patternRef.getSource());
				m_regexPanel.setRegex(patternRef.getPatternString());
			}
			X_buildDialog(title);
			X_addListeners();
			// Needed because the prefilled name was set before the document listener existed;
			// without it, OK would keep its initial state when editing.
			X_buildOKState();

			this.pack();
		}

		private void X_addListeners() {
			m_source.addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent e) {
					// Makes the regex panel fetch the sample again from the provider, so the
					// preview follows the newly chosen source.
					m_regexPanel.refresh();
					X_buildOKState();
				}
			});
			
			m_name.getDocument().addDocumentListener(new DocumentListener() {
				
				public void removeUpdate(DocumentEvent e) {
					X_buildOKState();
				}
				
				public void insertUpdate(DocumentEvent e) {
					X_buildOKState();
				}
				
				public void changedUpdate(DocumentEvent e) {
					X_buildOKState();
				}
			});
		}

		private void X_buildOKState() {
			// Only the name is checked; an empty expression still allows OK.
			getOKButton().setEnabled(!StringUtils.isBlankOrNull(m_name.getText()));
		}

		public String getFieldName() {
			return m_name.getText();
		}

		public FileSourceType getSource() {
			return (FileSourceType) m_source.getSelectedItem();
		}
		
		public String getExpression() {
			return m_regexPanel.getRegex();
		}

		private void X_buildDialog(final String title) {
			final JPanel mainPanel = new JPanel();
			// Columns are the label, a 5-pixel gap and a stretching field; rows are name, gap,
			// source, gap and a stretching expression row.
			final TableLayout tableLayout = new TableLayout(new double[][] {
					{TableLayout.PREFERRED, 5, TableLayout.FILL}, 
					{TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL }
					});
			
			mainPanel.setLayout(tableLayout);
			mainPanel.add(new JLabel(GHMessages.DerivedFieldsPanel_name), "0, 0"); //$NON-NLS-1$
			mainPanel.add(m_name, "2, 0"); //$NON-NLS-1$
			
			mainPanel.add(new JLabel(GHMessages.DerivedFieldsPanel_source), "0, 2"); //$NON-NLS-1$
			mainPanel.add(m_source, "2, 2"); //$NON-NLS-1$
			
			m_regexPanel.setBorder(SwingFactory.createTitledBorder(GHMessages.DerivedFieldsPanel_expression));
			// Spans columns 0 to 2 on row 4, so the regex panel fills the full width and the
			// remaining height.
			mainPanel.add(m_regexPanel, "0, 4, 2, 4"); //$NON-NLS-1$
			
			mainPanel.setBorder(GeneralGUIUtils.emptyBorder());
			
			final BannerPanel.BannerBuilder bannerBuilder = new BannerPanel.BannerBuilder();
			
			bannerBuilder.title(title);
			bannerBuilder.text(GHMessages.DerivedFieldsPanel_specifyRegExp);
	
			this.add(bannerBuilder.build(), BorderLayout.NORTH);
			this.add(mainPanel);
		}
	}
	
	private class DerivedColumnsTableFormat implements AdvancedTableFormat<LogicalRecordFieldReference> {

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(final int columnIndex) {
			switch (columnIndex) {
			case 0:
				return GHMessages.DerivedFieldsPanel_name;
			case 1:
				return GHMessages.DerivedFieldsPanel_source;
			case 2:
				return GHMessages.DerivedFieldsPanel_expression;
			default:
				// Only indexes 0 to 2 are valid, matching getColumnCount.
				throw new IllegalArgumentException(GHMessages.DerivedFieldsPanel_invalidColumnIndexException1 + columnIndex); 
			}
		}

		public Object getColumnValue(final LogicalRecordFieldReference field, final int columnIndex) {
			switch (columnIndex) {
			case 0:
				return field.getPatternFieldReference().getName();
			case 1:
				return field.getPatternFieldReference().getSource();
			case 2:
				return field.getPatternFieldReference().getPatternString();
				
			default:
				throw new IllegalArgumentException(GHMessages.DerivedFieldsPanel_invalidColumnIndexException2 + columnIndex); 
			}
		}

		public Class<?> getColumnClass(final int columnIndex) {
			switch (columnIndex) {
			case 0:
					return String.class;
			case 1:
				return FileSourceType.class;
			case 2:
				return String.class;
				
			default:
				throw new IllegalArgumentException(GHMessages.DerivedFieldsPanel_invalidColumnIndexException3 + columnIndex); 
			}
		}

		public Comparator<?> getColumnComparator(final int columnIndex) {
			// No comparator is given for any column.
			return null;
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Only repaints; the list and model are unchanged, so the renderers redraw from the
		// current properties.
		m_table.repaint();
	}
}
