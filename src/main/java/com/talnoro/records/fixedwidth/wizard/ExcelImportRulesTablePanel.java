/*
 * Shows an editable, ordered table of Excel import rules above a bar of buttons to move, add,
 * edit, delete and copy rules. Every action works directly on one shared event list, and the table
 * model watches that list, so any insert or remove shows up in the table right away. The
 * constructor must assign the table before building the command bar, because each action's
 * constructor registers a selection listener on the table and sets its own enabled state from the
 * current selection. Callers read the edited result back through getRules.
 */
package com.talnoro.records.fixedwidth.wizard;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.eclipse.swt.widgets.CommandBar;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.fixedwidth.wizard.action.ExcelImportActionTypeRenderer;
import com.talnoro.records.fixedwidth.wizard.action.ExcelImportWizardActionFactory;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ExcelSourceOfContent;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagDataStoreTagReplacer;
import com.talnoro.tags.TagReplacer;
import com.talnoro.tags.TagUtils;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang.StringUtils;

/**
 * UI panel for editing an ordered list of Excel import rules.
 */
public class ExcelImportRulesTablePanel extends JPanel {
	/**
	 * Supplies tag values, used to resolve tags in the Excel path before a rule editor dialog
	 * opens, and passed into that dialog.
	 */
	private final TagDataStore m_tds;
	private final JTable m_table;
	/**
	 * Backing store for the table model; row index and list index are used interchangeably
	 * throughout, which holds because the table shows rows in list order.
	 */
	private final BasicEventList<ExcelImportRule> m_rulesEventList;
	private final TaggedFilePathUtils.BaseDirectory m_baseDirectory;

	/**
	 * May contain tags; it is kept in tagged form and resolved again each time a dialog opens.
	 */
	private String m_excelFilePath;

	/**
	 * Maps a rule onto three columns (source of content, expression, action); the column classes
	 * it reports choose which default renderer the table uses for each cell.
	 */
	private static class RulesTableFormat implements AdvancedTableFormat<ExcelImportRule> {
		private static final String[] COLUMN_NAMES = new String[] { 
			GHMessages.ExcelImportRulesTablePanel_sourceOfContent, GHMessages.ExcelImportRulesTablePanel_expression, GHMessages.ExcelImportRulesTablePanel_action 
		};

		@Override
		public int getColumnCount() {
			return COLUMN_NAMES.length;
		}

		@Override
		public String getColumnName(int col) {
			if (col < COLUMN_NAMES.length) {
				return COLUMN_NAMES[col];
			}
			// Any index of 3 or more is rejected here rather than returning a blank name.
			throw new IllegalArgumentException(GHMessages.ExcelImportRulesTablePanel_invalidRulesTableColumnIndexException1 + col); 
		}

		@Override
		public Object getColumnValue(ExcelImportRule rule, int col) {
			switch (col) {
			case 0:
				return rule.getSourceOfContent();
			case 1:
				return rule.getExpression();
			case 2:
				return rule.getAction();
			default:
				throw new IllegalArgumentException(GHMessages.ExcelImportRulesTablePanel_invalidRulesTableColumnIndexException2 + col);
			}
		}

		@Override
		public Class<?> getColumnClass(int col) {
			switch (col) {
			case 0:
				return ExcelSourceOfContent.class;
			case 1:
				return String.class;
			case 2:
				return ExcelImportWizardActionFactory.ExcelImportActionType.class;
			default:
				throw new IllegalArgumentException(GHMessages.ExcelImportRulesTablePanel_invalidRulesTableColumnIndexException3 + col);
			}
		}

		@Override
		public Comparator<?> getColumnComparator(int col) {
			// No comparator is given for any column, so the format supplies no sort order.
			return null;
		}
	}

	public ExcelImportRulesTablePanel(TagDataStore tds, List<ExcelImportRule> rules, String excelFilepath, TaggedFilePathUtils.BaseDirectory baseDirectory) {
		m_tds = tds;
		m_baseDirectory = baseDirectory;
		// The caller's rules are copied into a new event list, so edits change this list and not
		// the list passed in.
		m_rulesEventList = new BasicEventList<ExcelImportRule>();
		m_rulesEventList.addAll(rules);
		m_excelFilePath = excelFilepath;
		m_table = X_createTable();
		X_build();
	}

	public List<ExcelImportRule> getRules() {
		// Returns a fresh copy, so a caller that changes the result does not change the table.
		return new ArrayList<ExcelImportRule>(m_rulesEventList);
	}

	/**
	 * Each action registers its own selection listener in its constructor, so this must run only
	 * after m_table exists.
	 */
	private CommandBar X_createCommandBar(JTable table) {
		CommandBar commandBar = new CommandBar();

		JideButton moveUpButton = new JideButton(new MoveUpAction());
		JideButton moveDownButton = new JideButton(new MoveDownAction());
		JideButton addButton = new JideButton(new AddAction());
		JideButton editButton = new JideButton(new EditAction());
		JideButton deleteButton = new JideButton(new DeleteAction());
		JideButton copyButton = new JideButton(new CopyAction());

		commandBar.add(moveUpButton);
		commandBar.add(moveDownButton);
		commandBar.add(addButton);
		commandBar.add(editButton);
		commandBar.add(deleteButton);
		commandBar.add(copyButton);

		moveUpButton.setToolTipText(GHMessages.ExcelImportRulesTablePanel_moveUpTooltip);
		moveDownButton.setToolTipText(GHMessages.ExcelImportRulesTablePanel_moveDownTooltip);
		addButton.setToolTipText(GHMessages.ExcelImportRulesTablePanel_addNewRule);
		editButton.setToolTipText(GHMessages.ExcelImportRulesTablePanel_editSelectedRule);
		deleteButton.setToolTipText(GHMessages.ExcelImportRulesTablePanel_deleteSelectedRules);
		copyButton.setToolTipText(GHMessages.ExcelImportRulesTablePanel_copySelectedRules);

		return commandBar;
	}

	private void X_build() {
		this.setLayout(new BorderLayout());

		this.add(X_createCommandBar(m_table), BorderLayout.NORTH);

		JScrollPane scrollPane = new JScrollPane(m_table);
		// Keeps the default width but fixes the preferred height at 200 pixels.
		scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, 200));

		this.add(scrollPane, BorderLayout.CENTER);
	}

	private JTable X_createTable() {
		JTable table = new JTable(new EventTableModel<ExcelImportRule>(m_rulesEventList, new RulesTableFormat()));
		table.setDefaultRenderer(ExcelSourceOfContent.class, new SourceOfContentRenderer());
		table.setDefaultRenderer(String.class, new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				// The superclass call sets the default text from the cell value, and that text is
				// then decorated.
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				String text = getText();
				// Row is used as a list index directly, which assumes unsorted rows.
				ExcelImportRule rule = ExcelImportRulesTablePanel.this.m_rulesEventList.get(row);
				if (!rule.isMatching()) {
					// A non-matching rule shows its expression wrapped in the mustNotMatch message
					// pattern, marking it as a negative match.
					text = MessageFormat.format(GHMessages.ExcelImportRulesTablePanel_mustNotMatch, text);
				}
				// Tabs are escaped with the editor dialog's helper, so the cell shows them the
				// same way the editor does.
				this.setText(ExcelImportRuleEditorDialog.escapeTabs(text));
				return this;
			}
		});
		table.setDefaultRenderer(ExcelImportWizardActionFactory.ExcelImportActionType.class, new ExcelImportActionTypeRenderer());

		table.addMouseListener(new MouseAdapter() {
				// Created on the first double-click and reused afterwards.
				private EditAction m_editAction;

				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						if (m_editAction == null) {
							m_editAction = new EditAction();
						}
						// The event is passed as null because EditAction does not read it; this
						// path skips the button's enabled check, but EditAction still does nothing
						// when no row is selected.
						m_editAction.actionPerformed(null);
					}
				}
			});
		return table;
	}

	/**
	 * Move the currently selected rules up one row in the table
	 */
	private class MoveUpAction extends AbstractAction {
		public MoveUpAction() {
			super(null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/up.png")); //$NON-NLS-2$
			// Recomputes enablement on every selection change, so the button is enabled only when
			// moving up is possible.
			m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					X_setEnabledState();
				}
			});
			X_setEnabledState();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selectedRows = m_table.getSelectedRows();

			// Selected rows come in ascending order, so adjacent selections shift correctly: with
			// A B C D E and rows 2 and 3 selected, C moves to 1 and then D to 2, giving A C D B E.
			for (int row: selectedRows) {
				// move each row up one
				ExcelImportRule importRule = m_rulesEventList.remove(row);
				// Row is at least 1 here because the action is disabled when the first selected
				// index is 0.
				m_rulesEventList.add(row - 1, importRule);
			}

			// Re-adds each shifted index to the selection, so the moved rules still appear
			// selected.
			for (int row: selectedRows) {
				// make each row previously selected selected again
				m_table.getSelectionModel().addSelectionInterval(row - 1, row - 1);
			}
		}

		private void X_setEnabledState() {
			int selectionIndex = m_table.getSelectionModel().getMinSelectionIndex();
			// A minimum of -1 (no selection) or 0 (top row selected) disables the action.
			setEnabled(selectionIndex >= 1);
		}

	}

	/**
	 * Move the currently selected rules down one row in the table
	 */
	private class MoveDownAction extends AbstractAction {

		public MoveDownAction() {
			super(null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/down.png")); //$NON-NLS-2$
			m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					X_setEnabledState();
				}
			});
			X_setEnabledState();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selectionIndexes = m_table.getSelectedRows();

			// Goes from the highest selected row down so that a moved row does not land on one
			// still to be moved: with A B C D E and rows 1 and 2 selected, C moves to 3 and then B
			// to 2, giving A D B C E.
			for (int i = selectionIndexes.length - 1; i >= 0; i--) {
				ExcelImportRule importRule = m_rulesEventList.remove(selectionIndexes[i]);
				m_rulesEventList.add(selectionIndexes[i] + 1, importRule);
			}

			for (int row: selectionIndexes) {
				// make each row previously selected selected again
				m_table.getSelectionModel().addSelectionInterval(row + 1, row + 1);
			}
		}

		private void X_setEnabledState() {
			int selectionMaxIndex = m_table.getSelectionModel().getMaxSelectionIndex();
			// Disabled with no selection (-1) or when the last row is selected, which keeps row +
			// 1 within the list.
			setEnabled((selectionMaxIndex < m_table.getRowCount() - 1) && selectionMaxIndex != -1);
		}
	}

	private class AddAction extends AbstractAction {
		public AddAction() {
			super(null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/add.png")); //$NON-NLS-2$
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// With several rows selected this is the lowest one, so the new rule goes after it.
			int selectedRow = m_table.getSelectedRow();
			String path = m_excelFilePath;
			// Tags are resolved only if the path is not blank and holds tags; otherwise the stored
			// path is passed as it is.
			if (StringUtils.isNotBlank(path) && TagUtils.containsTags(new String[] {path})) {
				TagReplacer replacer = new TagDataStoreTagReplacer(m_tds);
				path = String.valueOf(replacer.processTaggedString(path));
			}
			Window window = SwingUtilities.getWindowAncestor(ExcelImportRulesTablePanel.this);
			ExcelImportRuleEditorDialog ruleEditor = new ExcelImportRuleEditorDialog(window,
																					 GHMessages.ExcelImportRulesTablePanel_addRule,
																					 m_tds,
																					 m_rulesEventList,
																					 path,
																					 selectedRow, m_baseDirectory);
			GeneralGUIUtils.centreOnParent(ruleEditor, window);
			ruleEditor.setVisible(true);
			// The dialog is shown modally, so its result is ready once setVisible returns.
			if (!ruleEditor.wasCancelled()) {
				ExcelImportRule rule = ruleEditor.getRule();
				// With nothing selected the new rule is appended; otherwise it is inserted just
				// below the selected row, and the new row is then selected either way.
				if (selectedRow == -1) {
					m_rulesEventList.add(rule);
					m_table.getSelectionModel().setSelectionInterval(m_rulesEventList.size() - 1, m_rulesEventList.size() - 1);
				} else {
					m_rulesEventList.add(selectedRow + 1, rule);
					m_table.getSelectionModel().setSelectionInterval(selectedRow + 1, selectedRow + 1);
				}
			}
		}
	}

	private class DeleteAction extends AbstractAction {
		public DeleteAction() {
			super(null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/delete.png")); //$NON-NLS-2$
			m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					X_setEnabledState();
				}
			});
			X_setEnabledState();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selectedRows = m_table.getSelectedRows();
			// Removes from the highest index down; going upward would shift the rest, so with rows
			// 1 and 3 selected, removing 1 first would make index 3 point at the former row 4.
			for (int i = selectedRows.length-1; i >= 0; i--) {
				m_rulesEventList.remove(selectedRows[i]);
			}
		}

		private void X_setEnabledState() {
			int selectedRow = m_table.getSelectedRow();
			// Enabled whenever at least one row is selected.
			setEnabled(selectedRow != -1);
		}
	}

	private class EditAction extends AbstractAction {
		public EditAction() {
			super(null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/edit.png")); //$NON-NLS-2$
			m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					X_setEnabledState();
				}
			});
			X_setEnabledState();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// A double-click can reach here with several rows selected, and then the lowest one is
			// edited.
			int selectedRow = m_table.getSelectedRow();
			if (selectedRow != -1) {
				ExcelImportRule rule = m_rulesEventList.get(selectedRow);
				String path = m_excelFilePath;
				if (StringUtils.isNotBlank(path) && TagUtils.containsTags(new String[] {path})) {
					TagReplacer replacer = new TagDataStoreTagReplacer(m_tds);
					path = String.valueOf(replacer.processTaggedString(path));
				}
				Window window = SwingUtilities.getWindowAncestor(ExcelImportRulesTablePanel.this);
				ExcelImportRuleEditorDialog dialog = new ExcelImportRuleEditorDialog(window,
																					 GHMessages.ExcelImportRulesTablePanel_editRule,
																					 m_tds,
																					 rule,
																					 m_rulesEventList,
																					 path,
																					 m_baseDirectory);
				GeneralGUIUtils.centreOnParent(dialog, window);
				dialog.setVisible(true);
				if (!dialog.wasCancelled()) {
					// The old rule is taken out and the edited rule from the dialog is put back at
					// the same row, so the order is kept.
					m_rulesEventList.remove(rule);
					m_rulesEventList.add(selectedRow, dialog.getRule());
					m_table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
				}
			}
		}

		private void X_setEnabledState() {
			int[] selectedRows = m_table.getSelectedRows();
			// Edit works on one rule only, so it is enabled only when exactly one row is selected.
			setEnabled(selectedRows.length == 1 && selectedRows[0] != -1);
		}
	}

	/**
	 * Copy the currently selected rules, inserting the copies after the selection
	 */
	private class CopyAction extends AbstractAction {

		public CopyAction() {
			super(null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/copy.png")); //$NON-NLS-2$
			m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					X_setEnabledState();
				}
			});
			X_setEnabledState();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int[] selectedRows = m_table.getSelectedRows();

			for (int i = 0; i < selectedRows.length; i++) {
				ExcelImportRule excelImportRule = m_rulesEventList.get(selectedRows[i]);
				// Builds a new rule object from the original's field values rather than adding the
				// same instance twice.
				ExcelImportRule copy = new ExcelImportRule(   excelImportRule.getSourceOfContent(),
																excelImportRule.getExpression(),
																excelImportRule.getAction(),
																excelImportRule.stopAfterMatch(),
																excelImportRule.isMatching(),
																excelImportRule.getTranslator());
				// Copies go after the last selected row, and the offset i keeps them in the order
				// of their originals: with rows 1 and 3 selected, and the largest selected index
				// staying at 3, the copies go to 4 and 5.
				int copyInsertionRow = m_table.getSelectionModel().getMaxSelectionIndex() + 1 + i;
				m_rulesEventList.add(copyInsertionRow, copy);
			}
		}

		private void X_setEnabledState() {
			int selectedRow = m_table.getSelectedRow();
			// Enabled whenever at least one row is selected.
			setEnabled(selectedRow != -1);
		}
	}

	/**
	 * Changes only the path used by later Add and Edit dialogs; rules already in the list are not
	 * touched.
	 */
	public void setExampleFilePath(String exampleFilePath) {
		m_excelFilePath = exampleFilePath;
	}
}
