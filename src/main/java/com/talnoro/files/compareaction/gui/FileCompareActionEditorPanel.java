/*
 * Tabbed editor for a file compare action: configuration, filter, assert and logging panels all
 * edit one shared working copy of the definition's properties. The copy is taken at construction.
 * applyChanges has the filter, assert and logging panels flush their edits, then copies the
 * working properties back into the definition. Switching tabs notifies the description listeners,
 * and getDisplayDescription returns a text chosen by the selected tab.
 */
package com.talnoro.files.compareaction.gui;

import com.talnoro.files.compareaction.FileCompareActionDefinition;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.resourceviewer.DisplayDescriptionListener;
import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.ghTester.project.core.Project;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.core.runtime.IAdaptable;

public class FileCompareActionEditorPanel extends JPanel {
	
	private final List<DisplayDescriptionListener> m_displayDescriptionListeners;
	
	private final JTabbedPane m_tabbedPane;
	private final FileCompareProperties m_props;
	private final Project m_project;
	
	private final ConfigPanel m_configPanel;
	private final FilterPanel m_filterPanel;
	private final AssertPanel m_assertPanel;
	private final LoggingPanel m_loggingPanel;

	private final FileCompareActionDefinition m_definition;
	
	public FileCompareActionEditorPanel(final FileCompareActionDefinition def, final IAdaptable input) {
		m_definition = def;
		
		// A working copy, so edits stay out of the definition until applyChanges copies them back.
		m_props = new FileCompareProperties();
		m_definition.getProperties().copyTo(m_props);
		
		m_project = def.getProject();
		
		final ProjectTagDataStore tds = def.getTagDataStore();
		
		m_displayDescriptionListeners = new ArrayList<DisplayDescriptionListener>();
		
		m_tabbedPane = new JTabbedPane();
		
		m_configPanel = new ConfigPanel(input, m_project, tds, m_props);
		m_filterPanel = new FilterPanel(tds, m_props, m_project);
		m_assertPanel = new AssertPanel(tds, m_props, m_project);
		m_loggingPanel = new LoggingPanel(m_props);
		
		X_buildPanel();
		X_addListeners();
	}
	
	/**
	 * The panels must flush first; copying before they do would write stale values into the
	 * definition.
	 */
	public void applyChanges() {
		m_filterPanel.applyChanges();
		m_assertPanel.applyChanges();
		m_loggingPanel.applyChanges();
		
		m_props.copyTo(m_definition.getProperties());
	}

	private void X_addListeners() {
		// Each change of the selected tab tells listeners to fetch the description again.
		m_tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent e) {
				FileCompareActionEditorPanel.this.X_fireDisplayDescriptionChanged();
			}
		});
	}
	
	private void X_buildPanel() {
		this.setLayout(new BorderLayout());
		
		m_tabbedPane.addTab(GHMessages.FileCompareActionEditorPanel_config, m_configPanel);
		m_tabbedPane.addTab(GHMessages.FileCompareActionEditorPanel_filter, m_filterPanel);
		m_tabbedPane.addTab(GHMessages.FileCompareActionEditorPanel_assert, m_assertPanel);
		m_tabbedPane.addTab(GHMessages.FileCompareActionEditorPanel_logging, m_loggingPanel);
		
		this.add(m_tabbedPane, BorderLayout.CENTER);
	}
	
	void addDisplayDescriptionListener(final DisplayDescriptionListener listener) {
		m_displayDescriptionListeners.add(listener);
	}
	
	void removeDisplayDescriptionListener(final DisplayDescriptionListener listener) {
		m_displayDescriptionListeners.remove(listener);
	}
	
	private void X_fireDisplayDescriptionChanged() {
		for (final DisplayDescriptionListener l : m_displayDescriptionListeners) {
			l.displayDescriptionChanged();
		}
	}
	
	public String getDisplayDescription() {
		// Index 0 (config) and no selection (-1) both fall to the default description.
		switch (m_tabbedPane.getSelectedIndex()) {
		case 1:
			return GHMessages.FileCompareActionEditorPanel_applyFilterDescription;
		case 2:
			return GHMessages.FileCompareActionEditorPanel_configColumnsDescription;
		case 3:
			return GHMessages.FileCompareActionEditorPanel_specifyInfoLogDescription;
		default:
			return GHMessages.FileCompareActionEditorPanel_setupRecordDataCompareDescription;
		}
	}
}
