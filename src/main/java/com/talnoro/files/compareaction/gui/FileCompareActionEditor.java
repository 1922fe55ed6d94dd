/*
 * Editor for a file compare action definition. It builds the editor panel on first request and
 * reuses it after that. Edits in the panel mark the editor dirty, and saving copies the panel's
 * working state back to the definition. Description listeners and the description text are passed
 * through to the panel.
 */
package com.talnoro.files.compareaction.gui;

import com.talnoro.files.compareaction.FileCompareActionDefinition;
import com.talnoro.ghTester.gui.AbstractActionEditor;
import com.talnoro.ghTester.gui.resourceviewer.DisplayDescriptionListener;
import com.talnoro.utils.genericGUI.EditNotifier;

import java.awt.Component;

public final class FileCompareActionEditor extends AbstractActionEditor<FileCompareActionDefinition> {
	
	private FileCompareActionEditorPanel m_editorPanel;
	
	public FileCompareActionEditor(final FileCompareActionDefinition resource) {
		super(resource);
	}

	@Override
	protected FileCompareActionEditorPanel getComponent(final Component parent) {
		// The panel is built once and reused; the parent argument is not used.
		if (m_editorPanel == null) {
			m_editorPanel = new FileCompareActionEditorPanel(getResource(), getInput());
			
			// Marks this editor dirty whenever the panel is edited
			EditNotifier.create(new EditNotifier.OnEditHandler() { public void onEdit() { FileCompareActionEditor.this.fireDirty(); } }, m_editorPanel);
		}
		
		return m_editorPanel;
	}

	public void doSave() {
		// Assumes getComponent has already created m_editorPanel.
		m_editorPanel.applyChanges();
	}
	
	public void addDisplayDescriptionListener(DisplayDescriptionListener listener) {
		m_editorPanel.addDisplayDescriptionListener(listener);
	}
	
	public void removeDisplayDescriptionListener(DisplayDescriptionListener listener) {
		m_editorPanel.removeDisplayDescriptionListener(listener);
	}
	
	public String getDisplayDescription() {
		// Passing null is fine because getComponent ignores its parent; this call also creates the
		// panel if needed.
		return getComponent(null).getDisplayDescription();
	}
}
