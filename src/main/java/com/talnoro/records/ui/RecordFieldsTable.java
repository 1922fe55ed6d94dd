/*
 * Shows the fields of a record layout in a RecordsTable inside a scrolling panel, and offers
 * actions to add fields through a wizard, insert grouping rows, import fields from an Excel import
 * profile, remove rows and move them up or down. The same Action instances back both the toolbar
 * buttons and the right-click popup, so recomputing their enabled state from the row selection
 * updates both at once. Every event from the current table model is passed on to registered
 * PropertyChangeListeners as a "recordFieldsChanged" event. Column widths are restored from the
 * UserProfile at construction and saved back whenever a column margin changes, keyed by
 * "recordlayouteditor" and the id.
 */
package com.talnoro.records.ui;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.UserProfile;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordField;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;
import com.talnoro.records.fixedwidth.wizard.ExcelImportProfile;
import com.talnoro.records.fixedwidth.wizard.ExcelImportWizardPanel;
import com.talnoro.records.fixedwidth.wizard.ExcelWalker;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagDataStoreTagReplacer;
import com.talnoro.tags.TagReplacer;
import com.talnoro.tags.TagUtils;
import com.talnoro.utils.genericGUI.GHGenericDialog;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.PopupAdapter;
import com.talnoro.utils.genericGUI.TableColumnPersistor;
import com.talnoro.utils.genericGUI.comboboxes.MRUComboBox;
import com.talnoro.utils.genericGUI.comboboxes.MRUComboBoxModel;
import com.talnoro.wizard.WizardDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

public class RecordFieldsTable {

	/**
	 * Property name used for every change event; listeners added through addListener receive it
	 * with old value false and new value true.
	 */
	private final static String RECORD_FIELDS_CHANGED = "recordFieldsChanged"; //$NON-NLS-1$

	private final PropertyChangeSupport changeSupport;

	private final JPanel view = new JPanel(new BorderLayout());
	private RecordsTable recordsTable;

	private final InsertGrouping insertGrouping = new InsertGrouping();
	private final Add add = new Add();
	private final Remove remove = new Remove();
	private final MoveUp moveUp = new MoveUp();
	private final MoveDown moveDown = new MoveDown();
	private final Import excelImport = new Import();


	private final String id;
	private final TagDataStore tds;
	private final JTextField nameTextField;
	private final Project project;

	/**
	 * Passes on every model event; because false and true differ, PropertyChangeSupport never
	 * drops the event as an unchanged value.
	 */
	private final TableModelListener tableModelListener = new TableModelListener(){
		@Override
		public void tableChanged(TableModelEvent e) {
			changeSupport.firePropertyChange(RECORD_FIELDS_CHANGED, false, true);
		}
	};

	/**
	 * buildLayout must run first, because setStates, restoreColumns and addListeners all read
	 * recordsTable; setStates then sets the first enabled state from whatever selection the new
	 * table has.
	 */
	public RecordFieldsTable(TagDataStore tagDataStore, String id, RecordLayoutTableModel tableModel, JTextField nameTextField, Project project) {
		this.tds = tagDataStore;
		this.id = id;
		this.nameTextField = nameTextField;
		this.project = project;

		this.changeSupport = new PropertyChangeSupport(this);

		buildLayout(tableModel);

		setStates();
		TableColumnPersistor.restoreColumns(recordsTable, UserProfile.getInstance(), "recordlayouteditor", id);

		addListeners();
	}


	/**
	 * Import, Add and InsertGrouping buttons keep their text, while Remove, MoveUp and MoveDown
	 * show only their icon, each with the action's name as the tooltip.
	 */
	public void addActionsToToolbar(JToolBar buttonBar) {
        buttonBar.add(createButtonWithTooltip(excelImport));
        buttonBar.addSeparator();
        buttonBar.add(createButtonWithTooltip(add));
        buttonBar.add(createButtonWithTooltip(insertGrouping));
        buttonBar.add(createIconButton(remove));
        buttonBar.add(createIconButton(moveUp));
        buttonBar.add(createIconButton(moveDown));
	}

	public void addListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void applyChanges() {
		recordsTable.cancelEditingCell();
	}


	public RecordLayoutTableModel getTableModel() {
		return recordsTable.getModel();
	}

	public JComponent getView() {
		return view;
	}

	/**
	 * Moves the forwarding listener from the old model to the new one, so only the model currently
	 * shown raises change events; the old model may be null.
	 */
	public void setTableModel(RecordLayoutTableModel tableModel) {
		RecordLayoutTableModel model = recordsTable.getModel();

		if (model != null) {
			model.removeTableModelListener(tableModelListener);
		}

		recordsTable.setModel(tableModel);
		tableModel.addTableModelListener(tableModelListener);
	}

	/**
	 * Selection changes re-run setStates, and margin changes save column widths under the same key
	 * and id that the constructor restores from; other column events are ignored.
	 */
	private void addListeners() {
		recordsTable.getSelectionModel().addListSelectionListener( new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				setStates();
			}

		});
		recordsTable.getColumnModel().addColumnModelListener( new TableColumnModelListener() {
			@Override
			public void columnAdded(TableColumnModelEvent e) {
			}
			@Override
			public void columnMarginChanged(ChangeEvent e) {
				TableColumnPersistor.persistColumns(recordsTable, UserProfile.getInstance(), "recordlayouteditor", id);
			}

			@Override
			public void columnMoved(TableColumnModelEvent e) {
			}
			@Override
			public void columnRemoved(TableColumnModelEvent e) {
			}

			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {
			}
		});

		// Attaches to the model passed to the constructor; setTableModel moves this listener when
		// the model is replaced.
		recordsTable.getModel().addTableModelListener(tableModelListener);
	}

	private void buildLayout(RecordLayoutTableModel tableModel) {
		recordsTable = new RecordsTable(tableModel, tds, this.project);
		// The popup is rebuilt on each trigger from the shared actions, so its items follow the
		// current enabled state.
		recordsTable.addMouseListener(new PopupAdapter() {
			@Override
			protected void popupPressed(MouseEvent mouseEvent) {
				JPopupMenu menu = new JPopupMenu();
				menu.add(add);
				menu.add(insertGrouping);
				menu.add(remove);
				menu.add(moveUp);
				menu.add(moveDown);
				menu.show(recordsTable, mouseEvent.getX(), mouseEvent.getY());
			}
		});
		GeneralGUIUtils.setVisibleRowCount(recordsTable, 15);
		// The transfer handler gets the model passed in at construction and the name field.
		recordsTable.setTransferHandler(
				new RecordsTransferHandler(recordsTable, tableModel, this.nameTextField));

		view.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		view.add(new JScrollPane(recordsTable), BorderLayout.CENTER);
	}

	private JButton createButtonWithTooltip(Action action) {
		JButton button = new JButton(action);
		button.setToolTipText(button.getText());
		return button;
	}

	private JButton createIconButton(Action action) {
		JButton button = createButtonWithTooltip(action);
		button.setText(null);
		return button;
	}

	/**
	 * Only the first and last selected indices matter, since getSelectedRows returns ascending
	 * indices: with 5 rows and selection {0,2}, MoveUp is disabled (first is 0) and MoveDown stays
	 * enabled (last is 2, not 4).
	 */
	private void setStates() {
		int[] selectedRows = recordsTable.getSelectedRows();

		if (selectedRows.length == 0) {
			add.setEnabled(true);
			insertGrouping.setEnabled(true);
			remove.setEnabled(false);
			moveUp.setEnabled(false);
			moveDown.setEnabled(false);
		} else {
			add.setEnabled(true);
			insertGrouping.setEnabled(true);
			remove.setEnabled(true);
			moveUp.setEnabled(true);
			moveDown.setEnabled(true);
			if (selectedRows[0] == 0) {
				moveUp.setEnabled(false);
			}
			if (selectedRows[selectedRows.length - 1] == recordsTable.getRowCount() - 1) {
				moveDown.setEnabled(false);
			}
		}
	}

	public void setDataType(RecordLayoutDataType datatype) throws IncompatibleFieldsForTypeException {
		recordsTable.setDataType(datatype);
	}

	public Set<RecordField> getIncompatibleFields(RecordLayoutDataType selectedType) {
		return recordsTable.getIncompatibleFields(selectedType);
	}

	/**
	 * Opens a modal AddFieldsWizard on the current model; the wizard adds fields to the table
	 * itself.
	 */
	private class Add extends AbstractAction {
		public Add() {
			super(GHMessages.RecordFieldsTable_addFields, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/add.png")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			RecordLayoutTableModel tableModel = recordsTable.getModel();
			AddFieldsWizard wizard = new AddFieldsWizard(tds, recordsTable, tableModel, project);
			WizardDialog dialog = new WizardDialog(view, GHMessages.RecordFieldsTable_createNewFields, wizard);
			dialog.setMinimumSize(new Dimension(500, 540));
			GeneralGUIUtils.centreOnParent(dialog, view);
			dialog.setVisible(true);
			if (wizard.isWizardCancelled()) {
				// the wizard may already have added fields; drop them again
				int fieldsAdded = wizard.getRecordFieldsAdded();
				// Removes from the end of the table, on the basis that the wizard appended its
				// fields there: with 5 rows after the wizard added 2, indices 4 and then 3 are
				// removed, leaving 3 rows.
				for (int i = 0; i < fieldsAdded; i++) {
					tableModel.removeFieldAtIndex(recordsTable.getRowCount() - 1);
				}
				//now select the last row
				int currentRowCount = recordsTable.getRowCount();
				recordsTable.clearSelection();
				// An empty table has no last row, and setRowSelectionInterval(-1, -1) would throw,
				// so selection is restored only when rows remain.
				if (currentRowCount > 0){
					recordsTable.setRowSelectionInterval(currentRowCount-1,currentRowCount-1);
				}
			}

		}
	}

	/**
	 * Runs an ExcelWalker over a chosen spreadsheet using the rules of the profile picked in a
	 * modal dialog, feeding the resulting fields into the current table.
	 */
	private class Import extends AbstractAction {
		public Import() {
			super(GHMessages.RecordFieldsTable_import, GeneralGUIUtils.getIcon("com.talnoro.ghTester", "com/talnoro/ghTester/images/import.gif")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			GHGenericDialog gdlg = new GHGenericDialog(GeneralGUIUtils.getWindowForParent(view), GHMessages.RecordFieldsTable_importFixedWidthSchema, 0, true);

			ExcelImportWizardPanel importWizardPanel = new ExcelImportWizardPanel(gdlg, project, tds);
			importWizardPanel.setBorder(GeneralGUIUtils.emptyBorder());

			gdlg.add(importWizardPanel, BorderLayout.CENTER);
			gdlg.setSize( new Dimension(600,175));

			GeneralGUIUtils.centreOnParent( gdlg, GeneralGUIUtils.getWindowForParent(view) );
			gdlg.setVisible(true);

			// A cancelled dialog does nothing; otherwise a missing profile shows an error instead
			// of importing.
			if( !gdlg.wasCancelled() ) {
				ExcelImportProfile profile = importWizardPanel.getSelectedProfile();
				if ( profile != null ) {

					String path = importWizardPanel.getSelectedExcelFilepath();

					// Tags in a non-blank path are resolved against the TagDataStore before use,
					// while a blank path reaches the walker unchanged.
					if(StringUtils.isNotBlank(path)) {

						if(TagUtils.containsTags(path)) {
							TagReplacer tr = new TagDataStoreTagReplacer(tds);
							path = String.valueOf(tr.processTaggedString(path));
						}
					}

					// ImportSupport is bound to the table and its current model, so imported
					// fields land in whichever model is shown now.
					ExcelWalker walker = new ExcelWalker(profile.getRules(),
							project, new ImportSupport(recordsTable, recordsTable.getModel(), nameTextField));
					// FileNotFoundException is caught first to give its own "could not find"
					// message; any other exception reports its message, and both are logged at
					// WARNING under the RecordLayoutEditor logger.
					try {
						walker.startWalking(path);
					}
					catch( FileNotFoundException ffe) {
						JOptionPane.showMessageDialog(gdlg, MessageFormat.format( GHMessages.RecordFieldsTable_couldNotFind,
								path ), GHMessages.RecordFieldsTable_importErr, JOptionPane.ERROR_MESSAGE);
						Logger.getLogger( RecordLayoutEditor.class.getName() ).log( Level.WARNING,
								MessageFormat.format( GHMessages.RecordFieldsTable_couldNotFind, path ) , ffe );
					}
					catch( Exception ex ) {
						JOptionPane.showMessageDialog(gdlg, MessageFormat.format( GHMessages.RecordFieldsTable_aProblemOccured,
								path, ex.getMessage() ), GHMessages.RecordFieldsTable_importErr, JOptionPane.ERROR_MESSAGE ) ;
						Logger.getLogger( RecordLayoutEditor.class.getName() ).log( Level.WARNING,
								MessageFormat.format( GHMessages.RecordFieldsTable_couldNotImport, path ) , ex );
					}
				}
				else
				{    //else, error message: 'no profile was selected'
					JOptionPane.showMessageDialog(gdlg, GHMessages.RecordFieldsTable_noProfileWasSelected,
							GHMessages.RecordFieldsTable_importErr, JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * Inserts a single grouping RecordField whose name comes from an editable combo box of
	 * recently used names.
	 */
	private class InsertGrouping extends AbstractAction {
		public InsertGrouping() {
			super(GHMessages.RecordFieldsTable_insertGrouping, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/add.png")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The combo box reads the user's "fieldRecordDescriptors" list, the same list the
			// chosen name is added to below.
			MRUComboBoxModel model = new MRUComboBoxModel("fieldRecordDescriptors", UserProfile.getInstance(), 20); //$NON-NLS-1$
			MRUComboBox box = new MRUComboBox(model);
			box.requestFocus();
			int reply = JOptionPane.showConfirmDialog(view, box, GHMessages.RecordFieldsTable_plzGiveANameForTheGrouping, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if (reply == JOptionPane.OK_OPTION) {
				RecordField rf = new RecordField();
				String name = (String)box.getSelectedItem();
				// A null or empty entry falls back to the default grouping name, so the field is
				// never left unnamed.
				if (name == null || "".equals(name)) { //$NON-NLS-1$
					name = GHMessages.RecordFieldsTable_newGrouping;
				}
				rf.setName(name);
				rf.setGroupingField(true);
				UserProfile.getInstance().getMRUList("fieldRecordDescriptors").add(name); //$NON-NLS-1$
				//now what row...
				int insertionRow = recordsTable.getRowCount(); // insert at the end by default
				int[] selectedRows = recordsTable.getSelectedRows();
				if (selectedRows.length > 0) {
					insertionRow = selectedRows[0]; //insert the group at the first selected row
				}

				// The grouping goes before the first selected row and pushes it down: with rows 3
				// and 4 selected, the grouping becomes row 3, the old row 3 becomes row 4, and
				// only the new grouping is left selected.
				recordsTable.getModel().insertField(rf,insertionRow);

				recordsTable.clearSelection();
				recordsTable.setRowSelectionInterval(insertionRow, insertionRow);
			}
		}
	}

	private class MoveDown extends AbstractAction {
		public MoveDown() {
			super(GHMessages.RecordFieldsTable_moveDown, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/down.png"));  //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selectedRows = recordsTable.getSelectedRows();
			// Rows move bottom-most first, so a selected row never swaps with another selected row
			// still waiting to move: selection {1,2} moves 2 to 3, then 1 to 2, keeping their
			// order.
			for (int i = selectedRows.length - 1; i >= 0; i--) {
				recordsTable.getModel().moveFieldDown(selectedRows[i]);
			}
			recordsTable.clearSelection();
			// Each moved row is reselected one lower; setStates disables this action when the last
			// selected row is the table's last row.
			for (int selectedRow : selectedRows) {
				recordsTable.addRowSelectionInterval(selectedRow+1, selectedRow+1);
			}
		}
	}

	private class MoveUp extends AbstractAction {
		public MoveUp() {
			super(GHMessages.RecordFieldsTable_moveUp, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/up.png"));  //$NON-NLS-1$ //$NON-NLS-2$
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selectedRows = recordsTable.getSelectedRows();
			// Ascending order is the mirror of MoveDown: selection {2,3} moves 2 to 1, then 3 to
			// 2, and each row is reselected one higher.
			for (int selectedRow : selectedRows) {
				recordsTable.getModel().moveFieldUp(selectedRow);
			}
			recordsTable.clearSelection();
			for (int selectedRow : selectedRows) {
				recordsTable.addRowSelectionInterval(selectedRow-1, selectedRow-1);
			}
		}
	}

	private class Remove extends AbstractAction {
		public Remove() {
			super(GHMessages.RecordFieldsTable_removeFields, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/delete.png"));  //$NON-NLS-1$ //$NON-NLS-2$
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selectedRows = recordsTable.getSelectedRows();
			// Deleting from the highest index down keeps the lower selected indices valid while
			// rows disappear.
			for (int i = selectedRows.length - 1; i >= 0; i--) {
				recordsTable.getModel().removeFieldAtIndex(selectedRows[i]);
			}
			recordsTable.clearSelection();
			// With 6 rows and selection {1,4}, 4 rows remain; lastRow 4 is past the end, so index
			// 3 is selected, while selection {1,2} leaves index 2 selected.
			if (recordsTable.getRowCount() > 0) {
				//select the first row after the one we deleted
				int lastRow = selectedRows[selectedRows.length - 1];
				if (lastRow >= recordsTable.getRowCount()) {
					recordsTable.setRowSelectionInterval(recordsTable.getRowCount()-1, recordsTable.getRowCount()-1);
				} else {
					recordsTable.setRowSelectionInterval(lastRow, lastRow);
				}
			}
		}
	}
}
