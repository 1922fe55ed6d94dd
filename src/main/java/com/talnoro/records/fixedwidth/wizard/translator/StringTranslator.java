/*
 * A translator that maps one string to another, storing each replacement as a value attribute on
 * its Translation child. Its editor panel has two text fields, for the key and the replacement,
 * which are prefilled when an existing key is edited. Applying the panel drops the old key and
 * stores the pair that was entered.
 */
package com.talnoro.records.fixedwidth.wizard.translator;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.config.Config;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.tags.TagDataStore;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class StringTranslator extends AbstractTranslator<String> {

	/**
	 * The type tag for plain string translations. TranslatorFactory also falls back to it when a
	 * saved node has no type.
	 */
	static final String TYPE_STRING = "string";
	
	StringTranslator() {
	}

	@Override
	protected String getTypeString() {
		return TYPE_STRING;
	}

	@Override
	protected void saveTranslation(Config config, String translation) {
		config.set("value", translation); //$NON-NLS-1$
	}

	@Override
	protected String restoreTranslation(Config config) {
		return config.getString("value"); //$NON-NLS-1$
	}

	@Override
	protected StringTranslatorEditorPanel getEditorPanel(String oldFromString, TaggedFilePathUtils.BaseDirectory baseDirectory, TagDataStore tds) {
		return new StringTranslatorEditorPanel(oldFromString);
	}
	
	
	private class StringTranslatorEditorPanel extends AbstractTranslationEditorPanel<String> {

		private final JTextField m_from;
		private final JTextField m_to;
		private final String m_oldKey;
		
		public StringTranslatorEditorPanel(String oldKey) {
			m_from = new JTextField(10);
			m_to = new JTextField(10);
			m_oldKey = oldKey;
			
			// With an existing key, both fields show the current pair. A null key leaves them
			// empty for a new entry.
			if (oldKey != null) {
				m_from.setText(oldKey);
				m_to.setText(StringTranslator.this.translate(oldKey));
			}
			
			X_build();
		}
		
		private void X_build() {
			// Two columns and two rows with a 5-pixel gap: a label and field for the key on top,
			// and for the replacement below.
			setLayout(new TableLayout(new double[][]{{TableLayout.PREFERRED, 5, TableLayout.FILL}, {TableLayout.PREFERRED, 5, TableLayout.FILL}}));

			add(new JLabel(GHMessages.StringTranslator_from), "0, 0"); //$NON-NLS-1$
			add(m_from, "2, 0"); //$NON-NLS-1$
			add(new JLabel(GHMessages.StringTranslator_to), "0, 2"); //$NON-NLS-1$
			add(m_to, "2, 2"); //$NON-NLS-1$
		}
		
		@Override
		public void apply() {
			// Removing first means a renamed key leaves no stale entry. Re-entering the same key
			// simply stores its value again.
			StringTranslator.this.removeTranslation(m_oldKey);
			StringTranslator.this.createTranslation(m_from.getText(), m_to.getText());

		}
		@Override
		public String getNewFromString() {
			return m_from.getText();
		}
	}
}
