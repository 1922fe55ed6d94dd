/*
 * A Swing panel that edits one file-schema Condition. A combo box picks the condition type, a text
 * field holds a field path, a Browse button opens a field selector dialog, and a label shows the
 * referenced record. The record id is not kept in a field; X_setRecordRef stores it as a client
 * property on that label and X_getRecordRef reads it back. The constructor builds the layout,
 * loads any existing condition, syncs enablement and only then adds the type listener.
 * getCondition writes the current UI state back into the given condition, or into a new one when
 * none was given.
 */
package com.talnoro.files.schema.ui;

import com.talnoro.a3.a3utils.nodeformatters.NodeFormatterManager;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.Condition;
import com.talnoro.files.schema.ConditionType;
import com.talnoro.files.schema.FieldReference;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.RecordEntry;
import com.talnoro.ghTester.applicationmodel.IApplicationItem;
import com.talnoro.ghTester.editableresources.model.EditableResourceManagerUtils;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.schema.SchemaProvider;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.SchemaTypeDescriptor;
import com.talnoro.schema.StaticSchemaProvider;
import com.talnoro.utils.StringUtils;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.LinkedHashSet;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ConditionEditor extends JPanel {
	/**
	 * Key under which the record label stores the selected record id; until X_setRecordRef stores
	 * one, X_getRecordRef returns null.
	 */
	private static final String MODEL_PROPERTY = "refModel";

	private final JComboBox m_jcbTypes;
	private final JLabel m_jlRecordRef = new JLabel(); 
	private final JTextField m_jtfFieldPath = new JTextField(50);
	private final JButton m_jbBrowse = new JButton(new SelectFieldForConditionAction());
	private final Condition m_condition;
	private final FileSchema m_fileSchema;
	private final RecordEntry m_recordEntry;
	private final SchemaProvider m_schemaProvider;
	private final Project m_project;

	public ConditionEditor(Project project, SchemaProvider schemaProvider, FileSchema fileSchema, RecordEntry entry, Condition condition) {
		m_project = project;
		m_schemaProvider = schemaProvider;
		m_fileSchema = fileSchema;
		m_recordEntry = entry;
		m_condition = condition;
		// The LinkedHashSet keeps the enum's declaration order while UNKNOWN is dropped. An
		// existing condition's type is added back, so a loaded UNKNOWN condition can still be
		// shown and selected; for any other type the add is a no-op.
		LinkedHashSet<ConditionType> conditionTypes = new LinkedHashSet<ConditionType>(Arrays.asList(ConditionType.values()));
		conditionTypes.remove(ConditionType.UNKNOWN);
		if (condition != null) {
			conditionTypes.add(condition.getType());
		}
		m_jcbTypes = new JComboBox(conditionTypes.toArray());
		X_buildPanel();

		if (condition != null) {
			m_jcbTypes.setSelectedItem(condition.getType());
			X_setRecordRef(condition.getType(), condition.getFieldReference().getRecordReference());
			m_jtfFieldPath.setText(condition.getFieldReference().getFieldPath());
		}
		// The selection set above happens before X_addListeners, so no listener reacts to it; this
		// call does the initial enablement sync instead.
		X_setUiState();
		X_addListeners();
	}

	/**
	 * Reuses and mutates the constructor's condition when there is one. Parts the chosen type does
	 * not support are cleared: the record reference becomes null and the field path becomes an
	 * empty string.
	 */
	public Condition getCondition(){
		Condition condition = null;

		if ( m_condition != null){

			condition = m_condition;
			condition.setType( (ConditionType) m_jcbTypes.getSelectedItem());

		} else {

			condition = new Condition((ConditionType)m_jcbTypes.getSelectedItem(), null);
		}
		if (condition.getType().isRecordRefSupport()) {
			condition.getFieldReference().setRecordReference(X_getRecordRef());
		} else {
			condition.getFieldReference().setRecordReference(null);
		}
		if (condition.getType().isFieldPathSupport()) {
			condition.getFieldReference().setFieldPath(m_jtfFieldPath.getText());
		} else {
			condition.getFieldReference().setFieldPath("");
		}
		return condition;
	}

	/**
	 * Only the path field and Browse button follow the type; the record label is not toggled here.
	 */
	private void X_setUiState() {
		ConditionType type = (ConditionType) m_jcbTypes.getSelectedItem();
		m_jtfFieldPath.setEnabled(type.isFieldPathSupport());
		m_jbBrowse.setEnabled(type.isFieldPathSupport());
	}

	private void X_addListeners() {
		m_jcbTypes.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// A selection change also fires a DESELECTED event for the old item, so filtering
				// on SELECTED runs the update once per change.
				if(e.getStateChange() == ItemEvent.SELECTED) {
					X_setUiState();
				}
			}
		});
	}

	private void X_buildPanel() {
		// Copying the text field's border and preferred size makes the read-only record label look
		// and size like an input row.
		m_jlRecordRef.setBorder(m_jtfFieldPath.getBorder());
		m_jlRecordRef.setPreferredSize(m_jtfFieldPath.getPreferredSize());
		// Shows each ConditionType by its display value instead of its enum name.
		m_jcbTypes.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList	list, Object value, int index, boolean	isSelected, boolean cellHasFocus) {
				if(value instanceof ConditionType) {
					value = ((ConditionType)value).getDisplayValue();
				}
				return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			}
		});

		// 5 is a 5-pixel gap. Editors span columns 2 to 8, and Browse sits in column 10.
		final double[][] sizes = {{TableLayout.PREFERRED, 5.0d, TableLayout.PREFERRED, 5d, TableLayout.PREFERRED, 5d, TableLayout.PREFERRED, 5d, TableLayout.FILL, 5d, TableLayout.PREFERRED}, {TableLayout.PREFERRED, 5.0d, TableLayout.PREFERRED, 5.0d, TableLayout.PREFERRED}};
		// Column 8 is the only FILL column, so widening the panel stretches the combo, path field
		// and record label. The labels and Browse keep their preferred widths. Rows 0, 2 and 4
		// hold the three lines.
		setLayout(new TableLayout(sizes));

		add(new JLabel(GHMessages.ConditionEditor_type),"0,0");
		add(m_jcbTypes, "2,0,8,0");

		add(new JLabel(GHMessages.ConditionEditor_field), "0,2");
		add(m_jtfFieldPath, "2,2,8,2");
		add(m_jbBrowse, "10,2");

		add(new JLabel(GHMessages.ConditionEditor_record), "0,4");
		add(m_jlRecordRef, "2,4,8,4");
	}

	private class SelectFieldForConditionAction extends AbstractAction {

		public SelectFieldForConditionAction() {
			super(GHMessages.ConditionEditor_browse);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ConditionFieldSelector sel = null;

			ConditionType type = (ConditionType) m_jcbTypes.getSelectedItem();
			// CONTAINS_GROUPING_VALUE picks a field from this record entry's own schema.
			// FIELD_BASED_REPEAT picks from records across the project and file schema.
			switch(type) {
			case CONTAINS_GROUPING_VALUE:
				sel = X_selectFieldFromEntrySchema();
				break;
			case FIELD_BASED_REPEAT:
				sel = X_selectFieldFromOtherSchemas();
				break;
			default:
				break;
			}

			// The selector is seeded with the current record id and path so it opens on the
			// existing choice.
			FieldReference ref = new FieldReference();
			ref.setRecordReference(X_getRecordRef());
			ref.setFieldPath(m_jtfFieldPath.getText());

			sel.setFieldReference(ref);

			int result = JOptionPane.showConfirmDialog(ConditionEditor.this, new JScrollPane(sel.getComponent()), GHMessages.ConditionEditor_choosePathFromMsg, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			// OK in an OK_CANCEL dialog returns the same value as YES_OPTION. A null reference
			// from the selector leaves both fields unchanged.
			if(result == JOptionPane.YES_OPTION) {
				ref = sel.getFieldReference();
				if(ref != null) {
					X_setRecordRef(type, ref.getRecordReference());
					m_jtfFieldPath.setText(ref.getFieldPath());
				}
			}
		}

		private ConditionFieldSelector X_selectFieldFromEntrySchema() {
			return new SingleRecordEntryFieldSelector(m_schemaProvider, m_recordEntry);
		}

		private ConditionFieldSelector X_selectFieldFromOtherSchemas() {
			return new MultipleRecordEntryFieldSelector(m_project, m_schemaProvider, m_fileSchema, m_recordEntry);
		}
	}

	/**
	 * Builds label text as schema name, space, root, then the formatter name in brackets. For
	 * example, a schema source shown as Orders, root ORDER-REC and a registered formatter named
	 * Copybook give "Orders ORDER-REC [Copybook]". A blank schema id gives the no-schema message
	 * instead of a name. An id unknown to the application model drops both the name and the space.
	 * The icon comes from the application item type, else the formatter descriptor, else the
	 * default message image. An id missing from the file schema yields empty text but is still
	 * stored.
	 */
	private void X_setRecordRef(ConditionType type, String recordId) {
		if(type.isRecordRefSupport()) {
			String iconPath = null;
			StringBuilder b = new StringBuilder();
			RecordEntry re = m_fileSchema.getRecordEntry(recordId);
			if(re != null) {
				String schemaId = re.getSchemaId();
				String nodeFormatId = re.getNodeFormatId();
				String rootId = re.getRootId();
				boolean appendRoot = true;
				if(StringUtils.isBlankOrNull(schemaId)) {
					b.append(GHMessages.ConditionEditor_noSchema);
				} else {
					IApplicationItem item = m_project.getApplicationModel().getItem(schemaId);
					if(item != null) {
						iconPath = EditableResourceManagerUtils.getDefaultIconURL(item.getType());
						SchemaSource schemaSource = StaticSchemaProvider.getSchemaProvider().getSource(schemaId);
						if(schemaSource != null) {
							b.append(schemaSource.getDisplayName());
						} else {
							b.append(item.getName());
						}
					} else {
						appendRoot = false;
					}
				}
				if(appendRoot) {
					b.append(" "+rootId); //$NON-NLS-1$
				} else {
					b.append(rootId);
				}
				b.append(" ["); //$NON-NLS-1$
				NodeFormatterManager manager = NodeFormatterManager.getInstance();
				if(manager.isNodeFormatterRegistered(nodeFormatId)) {
					SchemaTypeDescriptor descriptor = manager.getDescriptor(nodeFormatId);
					b.append(descriptor.getName());
					if(iconPath == null) {
						iconPath = descriptor.getIconPath();
					}
				} else {
					b.append(GHMessages.ConditionEditor_unsupportFormat);
				}
				if(iconPath == null) {
					iconPath = "com/talnoro/a3/a3GUI/messageEditor/images/message.png"; //$NON-NLS-1$
				}
				b.append("]"); //$NON-NLS-1$
			}

			m_jlRecordRef.setText(b.toString());
			m_jlRecordRef.putClientProperty(MODEL_PROPERTY, recordId);
			m_jlRecordRef.setIcon(GeneralGUIUtils.getIcon(iconPath));
		} else {
			m_jlRecordRef.setText(""); //$NON-NLS-1$
			m_jlRecordRef.setIcon(null);
		}
	}

	private String X_getRecordRef() {
		return (String) m_jlRecordRef.getClientProperty(MODEL_PROPERTY);
	}
}
