/*
 * Builds the editor for delimited record layouts: a tabbed view pairing a record fields table with
 * split-token packetiser options, a toolbar carrying the table's actions, and the encoding
 * component as header. The constructor gives the table a mutable copy of the layout's fields and
 * loads the packetiser held by the layout options into the panel. Edits in either tab are
 * re-announced through changeSupport under separate property names. When changes are applied, the
 * table's fields go into the layout builder, and the panel's packetiser, given the options'
 * encoding, replaces the one stored in the options.
 */
package com.talnoro.records.delimited;

import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;
import com.talnoro.a3.packetiser.split.SplitTokenPacketiserPanel;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutEditableResource;
import com.talnoro.records.RecordLayoutType;
import com.talnoro.records.ui.AbstractRecordLayoutEditorContribution;
import com.talnoro.records.ui.RecordFieldsTable;
import com.talnoro.records.ui.RecordLayoutColumns;
import com.talnoro.records.ui.RecordLayoutTableModel;
import com.talnoro.utils.genericGUI.GradientToolBar;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class DelimitedContribution extends AbstractRecordLayoutEditorContribution {

	private final RecordFieldsTable recordTable;
	private final SplitTokenPacketiserPanel packetiserPanel;

	/**
	 * Columns, in display order, that the fields table model shows.
	 */
	private static final RecordLayoutColumns[] COLUMNS = new RecordLayoutColumns[] {
		RecordLayoutColumns.NAME,
		RecordLayoutColumns.DEFAULT_VALUE,
		RecordLayoutColumns.CONTENT_TYPE,
		RecordLayoutColumns.VALUE_ALIGNMENT,
		RecordLayoutColumns.PADDING_LEFT,
		RecordLayoutColumns.PADDING_RIGHT,
		RecordLayoutColumns.FORMAT };

	private final JToolBar toolbar;

	private final JComponent mainPanel = new JPanel(new BorderLayout());

	public DelimitedContribution(JTextField name, RecordLayoutEditableResource resource) {
		super(resource, RecordLayoutType.Delimited);

		// A fresh packetiser lets the panel be built; it is replaced below by the one held in the
		// options.
		this.packetiserPanel = new SplitTokenPacketiserPanel(new SplitTokenPacketiser());

		// The table edits a copy of the fields, so the layout itself is untouched until
		// applyContributionChanges saves the model into a builder.
		this.recordTable = new RecordFieldsTable(
				resource.getTagDataStore(),
				resource.getID(),
				new RecordLayoutTableModel(getLayout().createMutableCopyOfRecordFields(), COLUMNS),
				name, resource.getProject());

		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab(GHMessages.DelimitedContribution_recordsTabTitle, recordTable.getView());
		tabbedPane.addTab(GHMessages.DelimitedContribution_OptionsTabTitle, packetiserPanel.getView());
		mainPanel.add(tabbedPane, BorderLayout.CENTER);

		this.toolbar = new GradientToolBar();
		this.toolbar.setBorder(BorderFactory.createEtchedBorder());
		this.recordTable.addActionsToToolbar(toolbar);

		// The cast assumes a Delimited layout's options are DelimitedRecordLayoutOptions; other
		// options classes throw ClassCastException.
		this.packetiserPanel.setPacketiser(((DelimitedRecordLayoutOptions) getOptions()).getPacketiser());
		addListeners();
	}

	@Override
	protected void applyContributionChanges(RecordLayout.Builder builder) {
		// The table applies its changes before its model is saved, so the builder gets the model's
		// state after that step.
		recordTable.applyChanges();
		recordTable.getTableModel().saveToBuilder(builder);

		DelimitedRecordLayoutOptions options = (DelimitedRecordLayoutOptions) getOptions();
		SplitTokenPacketiser packetiser = (SplitTokenPacketiser) this.packetiserPanel.getPacketiser();
		// The encoding is copied onto the packetiser on every apply, so an encoding changed in the
		// header reaches the packetiser stored in the options.
		packetiser.setEncoding(options.getEncoding());
		options.setPacketiser(packetiser);
	}

	@Override
	public JComponent getMainComponent() {
		return mainPanel;
	}

	@Override
	public JComponent getToolbarComponent() {
		return toolbar;
	}

	@Override
	public JComponent getHeaderComponent() {
		return getEncodingComponent();
	}

	/**
	 * Only the packetiser panel decides validity; the fields table adds no errors here.
	 */
	@Override
	public boolean isContentValid(List<String> errors) {
		return this.packetiserPanel.isContentValid(errors);
	}


	/**
	 * Separate property names let changeSupport listeners tell option edits from field edits.
	 */
	private static String OPTIONS_PROPERTY = "DelimitedOptions";
	private static String RECORDS_FIELDS_PROPERTY = "DelimitedFields";
	private void addListeners() {

		packetiserPanel.getView().addPropertyChangeListener("packetiserEdited", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Old value false and new value true always differ, so PropertyChangeSupport never
				// drops the event as unchanged.
				changeSupport.firePropertyChange(OPTIONS_PROPERTY, false,  true);
			}
		});

		recordTable.addListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				changeSupport.firePropertyChange(RECORDS_FIELDS_PROPERTY, false,  true);
			}
		});
	}
}
