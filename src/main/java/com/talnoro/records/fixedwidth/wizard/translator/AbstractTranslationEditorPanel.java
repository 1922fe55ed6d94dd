/*
 * Swing panel base for editing one translation: apply commits the edit, and getNewFromString
 * reports the key entered.
 */
package com.talnoro.records.fixedwidth.wizard.translator;

import javax.swing.JPanel;

abstract class AbstractTranslationEditorPanel<T> extends JPanel {
	public abstract String getNewFromString();
	public abstract void apply();
}
