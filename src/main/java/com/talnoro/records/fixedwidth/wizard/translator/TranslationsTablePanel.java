/*
 * Shows a translator's entries in a two-column table, with buttons to add, edit and delete
 * entries. Rows come from an event list of keys, copied from the translator when the panel is
 * built. Each later change is made both to the translator and to that list, and the list change
 * refreshes the table. Dialogs get their editor from the translator itself, so one panel serves
 * both string and format translators.
 */
package com.talnoro.records.fixedwidth.wizard.translator;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.gui.TableFormat;
import ca.odell.glazedlists.swing.EventTableModel;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.tags.TagDataStore;
import com.talnoro.utils.genericGUI.GHGenericDialog;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class TranslationsTablePanel extends JPanel {

	private final AbstractTranslator<?> m_translator;
	/**
	 * Table rows in display order; the values stay in the translator and are looked up when the
	 * second column is drawn.
	 */
	private final BasicEventList<String> m_translationsKeys;
	private final Window m_parent;
	private final TagDataStore m_tds;
	private final JTable m_table;
	private final TaggedFilePathUtils.BaseDirectory m_baseDirectory;
	
	private class TranslationsTableFormat implements TableFormat<String> {

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int col) {
			return col == 0 ? GHMessages.TranslationsTablePanel_from : GHMessages.TranslationsTablePanel_to;
		}

		@Override
		public Object getColumnValue(String baseObject, int col) {
			if (col == 0) {
				return baseObject;
			} else {
				// Format values have no short text form, so a fixed label is shown; other
				// translators show the translated value.
				if (m_translator instanceof FormatTranslator) {
					return GHMessages.TranslationsTablePanel_customFormat;
				} else {
					return m_translator.translate(baseObject);
				}
			}
		}
		
	}
	
	public TranslationsTablePanel(Window parent, AbstractTranslator<?> translator, TagDataStore tds, TaggedFilePathUtils.BaseDirectory baseDirectory) {
		m_parent = parent;
		m_translator = translator;
		m_baseDirectory = baseDirectory;
		m_translationsKeys = new BasicEventList<String>();
		m_tds = tds;
		m_table = X_createTranslationsTable();
		
		X_build();
	}
	
	private void X_build() {
		setLayout(new BorderLayout());

		Component commandBar = X_createCommandBar();
		add(commandBar, BorderLayout.NORTH);
		
		JScrollPane sp = new JScrollPane(m_table);
		// Keeps the natural width but fixes the scroll area's height at 100 pixels.
		sp.setPreferredSize(new Dimension(sp.getPreferredSize().width, 100));
		add(sp, BorderLayout.CENTER);
	}
	
	private Component X_createCommandBar() {
		CommandBar commandBar = new CommandBar();
		JideButton add  =new JideButton(new AddAction());
		JideButton edit = new JideButton(new EditAction());
		JideButton del  = new JideButton(new DeleteAction());
		commandBar.add(add);
		commandBar.add(edit);
		commandBar.add(del);
		add.setToolTipText(GHMessages.TranslationsTablePanel_addNewTranslation);
		del.setToolTipText(GHMessages.TranslationsTablePanel_deleteSelectedTranslation);
		edit.setToolTipText(GHMessages.TranslationsTablePanel_editSelectedTranslation);
		return commandBar;
	}
	
	private JTable X_createTranslationsTable() {
		// A snapshot of the keys at build time. Later edits must update both this list and the
		// translator, or the table and the data will drift apart.
		m_translationsKeys.addAll(m_translator.getTranslationKeys());
		JTable table = new JTable(new EventTableModel<String>(m_translationsKeys, new TranslationsTableFormat()));
		
		// Single selection lets edit and delete act on one row index. With no sorter set, a row
		// index is the same as its index in the list.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		return table;
	}
	
	private class AddAction extends AbstractAction {

		public AddAction() {
			super(null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/add.png")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			TranslationDialog dlg = new TranslationDialog(m_parent, GHMessages.TranslationsTablePanel_addTranslation);
			GeneralGUIUtils.centreOnParent(dlg, m_parent);
			dlg.setVisible(true);
		}
	}
	
	private class DeleteAction extends AbstractAction {

		public DeleteAction() {
			super(null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/delete.png")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			int index = m_table.getSelectedRow();
			// getSelectedRow returns -1 when nothing is selected, and the action then does
			// nothing.
			if (index != -1) {
				// The key leaves both the table list and the translator, so the two stay in step.
				String key = m_translationsKeys.remove(index);
				m_translator.removeTranslation(key);
			}
		}
	}
	
	private class EditAction extends AbstractAction {

		public EditAction() {
			super(null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/edit.png")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			int index = m_table.getSelectedRow();
			if (index != -1) {
				// Passing the selected key makes the dialog open prefilled, in edit mode.
				TranslationDialog dlg = new TranslationDialog(m_parent, GHMessages.TranslationsTablePanel_editTranslation, m_translationsKeys.get(index));
				GeneralGUIUtils.centreOnParent(dlg, m_parent);
				dlg.setVisible(true);
			}
		}
	}
	
	private class TranslationDialog extends GHGenericDialog {

		private final String m_oldFrom;
		private final AbstractTranslationEditorPanel<?> m_editorPanel;
		
		public TranslationDialog(Window parent, String title) throws HeadlessException {
			this(parent, title, null);
		}
		
		public TranslationDialog(Window parent, String title, String oldFrom) {
			super(parent, title, 0, true);
			m_oldFrom = oldFrom;
			// The translator builds the editor, prefilled from oldFrom when editing. A null
			// oldFrom gives an empty editor for a new entry.
			m_editorPanel = m_translator.getEditorPanel(oldFrom, m_baseDirectory, m_tds);
			m_editorPanel.setBorder(GeneralGUIUtils.emptyBorder());
			getContentPane().add(m_editorPanel);
			pack();
		}
		
		@Override
		protected void onOK() {
			// The order matters. The old key leaves the list before apply renames it, and the new
			// key is removed before it is added so it appears only once. Example: renaming a to b
			// while b already exists drops the a row, apply maps b (replacing its value), the old
			// b row is dropped, and b is appended. A new or renamed key ends up at the bottom.
			if (m_oldFrom != null) {
				m_translationsKeys.remove(m_oldFrom);
			}
			m_editorPanel.apply();
			String fromString = m_editorPanel.getNewFromString();
			m_translationsKeys.remove(fromString);
			m_translationsKeys.add(fromString);
			super.onOK();
		}
	}
}
