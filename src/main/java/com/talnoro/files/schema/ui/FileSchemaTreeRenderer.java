/*
 * Turns each schema tree node into display text and an icon. The root shows a fixed label, a group
 * shows its member count, a record shows its schema name, root id and formatter name in brackets,
 * and a condition shows its type and field reference. The computed string replaces the value
 * handed to the default renderer, and the chosen icon is set after default rendering so that it
 * takes the default icon's place.
 */
package com.talnoro.files.schema.ui;

import com.talnoro.a3.a3utils.nodeformatters.NodeFormatterManager;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.Condition;
import com.talnoro.files.schema.ConditionType;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.GroupEntry;
import com.talnoro.files.schema.RecordEntry;
import com.talnoro.ghTester.applicationmodel.IApplicationItem;
import com.talnoro.ghTester.editableresources.model.EditableResourceManagerUtils;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.SchemaTypeDescriptor;
import com.talnoro.schema.StaticSchemaProvider;
import com.talnoro.utils.StringUtils;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer for a {@link JTree} that shows the records, record groups and
 * conditions of a file schema.
 */
final class FileSchemaTreeRenderer extends DefaultTreeCellRenderer {

	/**
	 * Used only to look up a record's schema in the project's application model.
	 */
	private final Project m_project;

	FileSchemaTreeRenderer(Project project){
		m_project = project;
	}

	@Override 	
	public Component getTreeCellRendererComponent(final JTree tree,
			Object value, final boolean sel, final boolean expanded,
			final boolean leaf, final int row, final boolean hasFocus) {

		String iconPath = null;
		if(value instanceof FileSchema){
			value = GHMessages.FileSchemaTreeRenderer_records;
		}
		else if(value instanceof GroupEntry){
			// MessageFormat fills the message pattern with the group's member count.
			value = MessageFormat.format(GHMessages.FileSchemaTreeRenderer_groupedRecord, ((GroupEntry)value).getEntries().size());
		}
		else if(value instanceof RecordEntry){
			String schemaId = ((RecordEntry) value).getSchemaId();
			String nodeFormatId = ((RecordEntry) value).getNodeFormatId();
			String rootId = ((RecordEntry) value).getRootId();
			StringBuilder b = new StringBuilder();
			boolean appendRoot=true;

			// schema
			if (StringUtils.isBlankOrNull(schemaId)){
				b.append(GHMessages.FileSchemaTreeRenderer_noSchema);		

			}else{

				// When the schema id names no application item, no schema text is added and the
				// root id follows with no leading space.
				IApplicationItem item = m_project.getApplicationModel().getItem(schemaId);
				if(item != null){
					// The icon for the item's type takes priority; the formatter's icon is used
					// only if this left none.
					iconPath = EditableResourceManagerUtils.getDefaultIconURL(item.getType());

					// A display name from the schema provider is preferred over the item's own
					// name.
					SchemaSource schemaSource = StaticSchemaProvider.getSchemaProvider().getSource(schemaId);
					if(schemaSource !=null){
						b.append(schemaSource.getDisplayName());
					} 
					else {
						b.append(item.getName());
					}
				}
				else{
					appendRoot=false;
				}
			}		

			// root
			if(appendRoot){
				// With schema text before it, the root id is space-separated; e.g. schema "Orders"
				// and root "Header" give "Orders Header", while an unknown schema gives just
				// "Header".
				b.append(" " + rootId); //$NON-NLS-1$
			}
			else{
				b.append(rootId);
			}

			// formatter
			b.append( " ["); //$NON-NLS-1$ 
			NodeFormatterManager manager = NodeFormatterManager.getInstance();

			// An unregistered formatter id shows a fixed unsupported-format text inside the
			// brackets and contributes no icon.
			if(manager.isNodeFormatterRegistered(nodeFormatId)){
				SchemaTypeDescriptor descriptor = manager.getDescriptor(nodeFormatId);
				b.append(descriptor.getName());

				if(iconPath == null){
					iconPath = descriptor.getIconPath();
				}
			}
			else {
				b.append(GHMessages.FileSchemaTreeRenderer_unsupportFormat);
			}	

			// fall back icon
			if(iconPath == null){
				// Record nodes always end with an icon, falling back to this one.
				iconPath = "com/talnoro/a3/a3GUI/messageEditor/images/message.png"; //$NON-NLS-1$
			}

			b.append("]"); //$NON-NLS-1$

			value = b.toString();
		}
		else if (value instanceof Condition){
			iconPath = "com/talnoro/files/document_preferences.png"; //$NON-NLS-1$

			StringBuilder b = new StringBuilder();

			// Condition
			ConditionType type = ((Condition) value).getType();
			b.append(type.getDisplayValue());

			// Field reference
			String fieldReferenceText = ((Condition)value).getFieldReference().toString();
			// A blank reference text adds nothing, so the label is just the condition type's
			// display value.
			if (!StringUtils.isBlankOrNull(fieldReferenceText)){
				b.append(" "); //$NON-NLS-1$
				b.append(fieldReferenceText);
			}

			value=b.toString();
		}

		// The default renderer sets the text, colours and its own icon first; the chosen icon is
		// applied afterwards, while root and group nodes keep the default icon.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if(iconPath != null){
			this.setIcon(GeneralGUIUtils.getIcon(iconPath));
		}
		return this;
	}

}
