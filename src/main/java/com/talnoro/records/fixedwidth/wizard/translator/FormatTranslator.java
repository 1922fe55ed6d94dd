/*
 * A translator whose values are formatting models. Each model saves itself into, and restores
 * itself from, its own Translation child node. The editor panel pairs a text field for the input
 * key with a formatting-model editor. Applying the panel removes the old mapping and stores one
 * for the key that was entered.
 */
package com.talnoro.records.fixedwidth.wizard.translator;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.config.Config;
import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.fieldactions.value.formatting.FormattingModelEditor;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.UserProfile;
import com.talnoro.swing.SwingFactory;
import com.talnoro.tags.TagDataStore;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class FormatTranslator extends AbstractTranslator<FormattingModel> {

	/**
	 * The type tag written on save; TranslatorFactory compares a saved tag with it to choose this
	 * class.
	 */
	static final String TYPE_STRING = "format";
	
	/**
	 * Package-private, so instances are created inside this package, for example by
	 * TranslatorFactory.
	 */
	FormatTranslator() {
	}
	
	@Override
	protected String getTypeString() {
		return TYPE_STRING;
	}

	@Override
	protected void saveTranslation(Config config, FormattingModel translation) {
		translation.saveState(config);
	}

	@Override
	protected FormattingModel restoreTranslation(Config child) {
		// Each restored entry gets a new model filled only from its own child node.
		FormattingModel fm = new FormattingModel();
		fm.restoreState(child);
		return fm;
	}

	@Override
	protected AbstractTranslationEditorPanel<FormattingModel> getEditorPanel(String oldFromString, TaggedFilePathUtils.BaseDirectory baseDirectory, TagDataStore tds) {
		return new FormatTranslationEditorPanel(oldFromString, baseDirectory, tds);
	}
	
	
	private class FormatTranslationEditorPanel extends AbstractTranslationEditorPanel<FormattingModel> {

		private final JTextField m_from;
		private final FormattingModelEditor m_to;
		private final String m_oldKey;
		
		public FormatTranslationEditorPanel(String oldKey, TaggedFilePathUtils.BaseDirectory baseDirectory, TagDataStore tds) {
			m_from = new JTextField(10);
			m_to = FormattingModelEditor.createWithoutEnableButton(UserProfile.getInstance(), baseDirectory, tds);
			m_oldKey = oldKey;
			
			// A null old key means a new translation, so both editors start empty. Otherwise the
			// key and its current model are loaded for editing.
			if (m_oldKey != null) {
				m_from.setText(m_oldKey);
				m_to.setValue(FormatTranslator.this.translate(m_oldKey));
			}
			
			X_build();
		}
		
		private void X_build() {
			// Two columns and two rows with a 5-pixel gap. The label and key field share the top
			// row, and the format editor spans both columns below, taking the spare space.
			setLayout(new TableLayout(new double[][]{{TableLayout.PREFERRED, 5, TableLayout.FILL}, {TableLayout.PREFERRED, 5, TableLayout.FILL}}));

			add(new JLabel(GHMessages.FormatTranslator_from), "0, 0"); //$NON-NLS-1$
			add(m_from, "2, 0"); //$NON-NLS-1$
			m_to.getComponent().setBorder(SwingFactory.createTitledBorder(GHMessages.FormatTranslator_to));
			add(m_to.getComponent(), "0, 2, 2, 2"); //$NON-NLS-1$
		}
		
		@Override
		public void apply() {
			// The old mapping is removed first so that a renamed key leaves no stale entry. For a
			// new translation the old key is null, which matches no entry. createTranslation
			// throws if either the key or the editor's value is null.
			FormatTranslator.this.removeTranslation(m_oldKey);
			FormatTranslator.this.createTranslation(m_from.getText(), m_to.getValue());

		}
		@Override
		public String getNewFromString() {
			return m_from.getText();
		}
	}
}
