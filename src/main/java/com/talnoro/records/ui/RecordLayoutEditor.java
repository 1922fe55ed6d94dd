/*
 * Provides the editing panel for a record layout resource: name and namespace fields, a layout
 * type combo, and a swappable area filled by one contribution per layout type. The constructor
 * registers a contribution for each supported type and fills the combo from those keys, then lays
 * out the panel, loads the resource, and only then attaches listeners, so loading the saved type
 * does not mark the editor dirty. Switching the combo swaps in the selected contribution's
 * toolbar, header and main components. Saving validates, collects the common fields and the
 * selected contribution's settings into a RecordLayout.Builder, and writes the builder back to the
 * resource.
 */
package com.talnoro.records.ui;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewerUtils;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutConfigUtils;
import com.talnoro.records.RecordLayoutEditableResource;
import com.talnoro.records.RecordLayoutType;
import com.talnoro.records.custom.CustomContribution;
import com.talnoro.records.delimited.DelimitedContribution;
import com.talnoro.records.fixedwidth.FixedWidthContribution;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A resource viewer for a RecordLayout.
 */
public class RecordLayoutEditor extends AbstractResourceViewer<SchemaSourceDefinition> {
	private final JComponent editorComponent = new JPanel();

	private final JComponent headerContainer = new JPanel(new BorderLayout());
	private final JComponent toolbarContainer = new JPanel(new BorderLayout());
	private final JComponent mainPanelContainer = new JPanel(new BorderLayout());
	private final JTextField name = new JTextField();
	private final JComboBox layoutType;
	private final JTextField namespaceField = new JTextField();
	/**
	 * EnumMap iterates in enum declaration order, which fixes the order of entries in the type
	 * combo built from its keys.
	 */
	private final EnumMap<RecordLayoutType, AbstractRecordLayoutEditorContribution> layoutTypeContributions = new EnumMap<>(RecordLayoutType.class);


	public RecordLayoutEditor(final SchemaSourceDefinition resource) {
		super(resource);
		if (!(resource instanceof RecordLayoutEditableResource)) {
			throw new IllegalArgumentException("@resource must be RecordLayoutEditableResource.");
		}
		final RecordLayoutEditableResource layoutResource = (RecordLayoutEditableResource) resource;

		// The fixed-width and delimited contributions receive the shared name field, so they can
		// read or react to the layout name typed here.
		layoutTypeContributions.put(RecordLayoutType.FixedWidth, new FixedWidthContribution(name, layoutResource));
		layoutTypeContributions.put(RecordLayoutType.Delimited, new DelimitedContribution(name, layoutResource));
		layoutTypeContributions.put(RecordLayoutType.Custom, new CustomContribution(layoutResource));

		// Only types with a registered contribution become choices, so buildComponentForType's
		// check cannot fail for a combo selection.
		layoutType = new JComboBox(layoutTypeContributions.keySet().toArray(new RecordLayoutType[layoutTypeContributions.size()]));
		layoutType.setRenderer(RecordLayoutTypeRenderer.INSTANCE);

		initComponent();
		// Must run before addListeners: setSelectedItem would otherwise trigger the item listener
		// and fire a spurious dirty event on load.
		setState();
		addListeners();
	}

	@Override
	protected JComponent getComponent(final Component parent) {
		return editorComponent;
	}

	@Override
	public void doSave() {
		// A failed validation aborts the save with an exception, so nothing is written to the
		// resource.
		if(!ResourceViewerUtils.isContentsValid(editorComponent, this)){
			throw new RuntimeException(GHMessages.RecordLayoutEditor_cannotApplyChanges);
		}
		final RecordLayout.Builder builder = new RecordLayout.Builder();
		builder.setName(name.getText());
		builder.setTargetNamespace(namespaceField.getText());
		builder.setType((RecordLayoutType) layoutType.getSelectedItem());
		// Only the currently selected contribution contributes settings; the others' edits are
		// discarded on save.
		final AbstractRecordLayoutEditorContribution contribution = layoutTypeContributions.get(layoutType.getSelectedItem());
		contribution.applyChanges(builder);
		RecordLayoutConfigUtils.setRecordLayoutResourceFromBuilder(
						(RecordLayoutEditableResource) getResource(), builder);
	}

	@Override
	public boolean isContentValid(final List<String> errors) {
		final AbstractRecordLayoutEditorContribution contribution = layoutTypeContributions.get(layoutType.getSelectedItem());
		// With no contribution for the selection there is nothing type-specific to check, so the
		// content counts as valid.
		if (contribution != null) {
			return contribution.isContentValid(errors);
		}
		return true;
	}

	private void initComponent() {
		// Columns are label, gap, field, gap, label, gap, field; rows are toolbar, gap, name and
		// namespace, gap, type, gap, main area. A constraint such as "0,0,6,0" spans columns 0 to
		// 6 of row 0.
		editorComponent.setLayout(new TableLayout(new double[][] {{TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED, 5, TableLayout.FILL},
			{TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL}}));
		editorComponent.add(toolbarContainer, "0,0,6,0");
		editorComponent.add(new JLabel(GHMessages.RecordLayoutEditor_NameLabel), "0,2");
		editorComponent.add(name, "2,2");
		editorComponent.add(new JLabel(GHMessages.RecordLayoutEditor_namespaceLabel), "4,2");
		editorComponent.add(namespaceField, "6,2");
		editorComponent.add(new JLabel(GHMessages.RecordLayoutEditor_TypeLabel), "0,4");
		final JPanel subPanel = new JPanel(new TableLayout(new double[][] {{TableLayout.PREFERRED, 5, TableLayout.FILL}, {TableLayout.PREFERRED}}));
		subPanel.add(layoutType, "0,0");
		subPanel.add(headerContainer, "2,0");
		editorComponent.add(subPanel, "2,4,6,4");
		editorComponent.add(mainPanelContainer, "0,6,6,6");
	}

	private void buildComponentForType(final RecordLayoutType type) {
		if (!layoutTypeContributions.containsKey(type)) {
			throw new IllegalArgumentException("Type unsupported in editor : " + type); //$NON-NLS-1$
		}
		// All three containers are cleared first so only the chosen type's components remain
		// visible.
		toolbarContainer.removeAll();
		headerContainer.removeAll();
		mainPanelContainer.removeAll();
		final AbstractRecordLayoutEditorContribution contribution = this.layoutTypeContributions.get(type);
		nullSafeAdd(toolbarContainer, contribution.getToolbarComponent());
		nullSafeAdd(headerContainer, contribution.getHeaderComponent());
		nullSafeAdd(mainPanelContainer, contribution.getMainComponent());
		// The containers change after the panel may already be shown, so layout and painting must
		// be redone explicitly.
		editorComponent.revalidate();
		editorComponent.repaint();
	}

	/**
	 * A contribution may return null for a slot, which leaves that container empty.
	 */
	private static void nullSafeAdd(final JComponent container, final JComponent child) {
		if (child != null) {
			container.add(child, BorderLayout.CENTER);
		}
	}

	private void setState() {
		final RecordLayout recordLayout = RecordLayoutConfigUtils.buildLayoutFromResource((RecordLayoutEditableResource) getResource());
		name.setText(recordLayout.getName());
		namespaceField.setText(recordLayout.getTargetNamespace());
		layoutType.setSelectedItem(recordLayout.getType());
		// The panels are built directly here because listeners are not yet attached; a stored type
		// without a contribution throws.
		buildComponentForType(recordLayout.getType());
	}

	private void addListeners() {
		registerResourceChanger(name);
		registerResourceChanger(namespaceField);
		// JComboBox sends a DESELECTED event for the old item and then a SELECTED event for the
		// new one; both reach this listener, so the old type is rebuilt first and the new one
		// last, which is the build that stays.
		layoutType.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				buildComponentForType((RecordLayoutType) e.getItem());
				fireDirty();
			}
		});
		final PropertyChangeListener listener = new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				fireDirty();
			}
		};
		// One listener is shared by every contribution, including hidden ones, so a change in any
		// of them marks the editor dirty.
		for (final AbstractRecordLayoutEditorContribution contrib: layoutTypeContributions.values()) {
			contrib.addPropertyChangeListener(listener);
		}
	}
}
