/*
 * Builds a two-tab Swing editor for a delimited record layout: one tab holds a table of record
 * fields and the other holds split-token packetiser settings. Options come in and go out as a pair
 * of the field list and a DelimitedRecordLayoutOptions. Change events from both tabs are sent on
 * to this editor's own listeners. A packetiser edit arrives as a CONFIG_CHANGED event, and a table
 * event is passed on unchanged. Only the packetiser settings are validated, while applyChanges
 * commits only the table.
 */
package com.talnoro.records.delimited;

import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;
import com.talnoro.a3.packetiser.split.SplitTokenPacketiserPanel;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordField;
import com.talnoro.records.ui.RecordFieldsTable;
import com.talnoro.records.ui.RecordLayoutTableModel;
import com.talnoro.records.ui.RecordLayoutColumns;
import com.talnoro.tags.TagDataStore;
import com.talnoro.utils.PairValue;
import com.talnoro.utils.genericGUI.GradientToolBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class DelimitedRecordLayoutOptionsEditor {

	private final JPanel m_jpMain = new JPanel(new BorderLayout());
	
	public static final String CONFIG_CHANGED = "configChanged";
	
	/**
	 * These are the table columns shown for delimited layouts. The same array is used when the
	 * table is first built and each time setOptions replaces its model, so the columns stay the
	 * same.
	 */
	private static final RecordLayoutColumns[] FIELDS = {RecordLayoutColumns.NAME, RecordLayoutColumns.DEFAULT_VALUE, RecordLayoutColumns.CONTENT_TYPE, RecordLayoutColumns.VALUE_ALIGNMENT, RecordLayoutColumns.PADDING_LEFT, RecordLayoutColumns.PADDING_RIGHT, RecordLayoutColumns.FORMAT};
	
	private final JTabbedPane m_tabbedPane = new JTabbedPane();
	private final SplitTokenPacketiserPanel m_packetiserPanel = new SplitTokenPacketiserPanel(new SplitTokenPacketiser());
	private final RecordFieldsTable m_recordFieldsEditor;
	
	/**
	 * A HashSet ignores a listener that is added twice. It also gives no fixed order in which
	 * listeners are notified.
	 */
	private final Set<PropertyChangeListener> m_listeners = new HashSet<PropertyChangeListener>();

	public DelimitedRecordLayoutOptionsEditor(TagDataStore tagDataStore, 
			String id,
			PairValue<List<RecordField>, DelimitedRecordLayoutOptions> options, JTextField nameTextField,
			Project project) {
		// The table is first built with a model over the given fields. setOptions then swaps in a
		// fresh model over the same list.
		m_recordFieldsEditor = new RecordFieldsTable(tagDataStore, id, new RecordLayoutTableModel(options.getFirst(), FIELDS), nameTextField, project);
		X_buildPanel();
		setOptions(options);
		// Listeners are attached only after the initial options are loaded. Any events raised
		// while setOptions fills the panels therefore reach none of this editor's listeners.
		X_addListeners();
	}
	
	public void addListener(PropertyChangeListener l) {
		m_listeners.add(l);
	}
	
	public void removeListener(PropertyChangeListener l) {
		m_listeners.remove(l);
	}
	
	public Component getView() {
		return m_jpMain;
	}
	
	/**
	 * Notifies listeners one after another on the calling thread. A listener that throws stops
	 * delivery to the listeners after it.
	 */
	private void X_firePropertyChange(final PropertyChangeEvent evt) {
		for (PropertyChangeListener l : m_listeners) {
			l.propertyChange(evt);
		}
	}
	
	private void X_addListeners() {
		m_packetiserPanel.getView().addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// The packetiser panel raises property events on its view component. Only
				// "packetiserEdited" is translated. Other properties on that component, such as
				// Swing's own, are ignored.
				if (evt.getPropertyName().equals("packetiserEdited")) {
					// This editor is the event source, and the values go from false to true so the
					// event is never dropped as a no-op change.
					X_firePropertyChange(new PropertyChangeEvent(DelimitedRecordLayoutOptionsEditor.this, CONFIG_CHANGED, false, true));
				}
			}
		});
		
		m_recordFieldsEditor.addListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Table events are forwarded with their original source and property name.
				X_firePropertyChange(evt);
			}
		});
	}
	
	private void X_buildPanel() {
		m_tabbedPane.addTab("Record Fields", m_recordFieldsEditor.getView());
		m_tabbedPane.addTab("Options", m_packetiserPanel.getView());
		m_jpMain.add(m_tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Each call builds a new options object holding only the packetiser. The cast relies on the
	 * panel having been given a SplitTokenPacketiser.
	 */
	public PairValue<List<RecordField>, DelimitedRecordLayoutOptions> getOptions() {
		final List<RecordField> list = m_recordFieldsEditor.getTableModel().getRecordFields();
		final DelimitedRecordLayoutOptions opt = new DelimitedRecordLayoutOptions();
		opt.setPacketiser((SplitTokenPacketiser) m_packetiserPanel.getPacketiser());
		
		return PairValue.of(list, opt);
	}
	
	public void setOptions(PairValue<List<RecordField>, DelimitedRecordLayoutOptions> options) {
		final List<RecordField> recordFields = options.getFirst();
		// A new model is built for the incoming list rather than changing the current one, so
		// earlier table state is replaced as a whole.
		m_recordFieldsEditor.setTableModel(new RecordLayoutTableModel(recordFields, FIELDS));
		m_packetiserPanel.setPacketiser(options.getSecond().getPacketiser());
	}
	
	public void applyChanges() {
		m_recordFieldsEditor.applyChanges();
	}
	
	public void addActionsToToolbar(GradientToolBar buttonBar) {
		m_recordFieldsEditor.addActionsToToolbar(buttonBar);
	}
	
	/**
	 * Only the packetiser panel is checked, and the caller's list is handed to it for error
	 * messages. The record field table is not validated here.
	 */
	public boolean isContentValid(List<String> errors) {
		return m_packetiserPanel.isContentValid(errors);
	}
}
