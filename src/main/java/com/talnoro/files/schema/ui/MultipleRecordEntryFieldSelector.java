/*
 * Builds a two-pane Swing selector for a condition field: the left pane previews the schema of the
 * given record entry so the user can pick a field path, and the right pane shows the file schema's
 * entries, minus that record entry, so the user can pick a record. getFieldReference combines the
 * preview's selected path with the entry id of the selected tree node when it is a RecordEntry.
 * setFieldReference reverses this by searching the tree for the stored entry id, falling back to
 * the first root child. The inner tree model wraps a FileSchemaTreeModel and shifts child indices
 * so the excluded record never appears. The constructor builds both panes, so both accessors can
 * be used as soon as it returns.
 */
package com.talnoro.files.schema.ui;

import com.talnoro.a3.a3utils.DefaultMessageFieldNodeSettings;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.FieldReference;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.GroupEntry;
import com.talnoro.files.schema.RecordEntry;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.resources.gui.messageactioneditor.WorkspaceSettings;
import com.talnoro.schema.SchemaProvider;
import com.talnoro.schema.gui.RenderFeature;
import com.talnoro.schema.gui.roots.SchemaRootPreview;
import com.talnoro.schema.mapping.MessageFieldNodeSettings;
import com.talnoro.utils.genericGUI.jtree.AbstractTreeModel;

import info.clearthought.layout.TableLayout;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MultipleRecordEntryFieldSelector extends JComponent implements ConditionFieldSelector {
    private JTree m_jtFileSchema;
    private SchemaRootPreview m_previewPanel;
    private final FileSchema m_fileSchema;
    private final SchemaProvider m_schemaProvider;
    /**
     * The record whose schema the preview shows; SelectionTreeModel also hides it from the record
     * tree.
     */
    private final RecordEntry m_recordEntry;
    private final Project m_project;

    public MultipleRecordEntryFieldSelector(Project project, SchemaProvider schemaProvider, FileSchema fileSchema, RecordEntry recordEntry) {
        m_project = project;
        m_schemaProvider = schemaProvider;
        m_fileSchema = fileSchema;
        m_recordEntry = recordEntry;
        // X_buildPanel reads all four fields, so it must run after they are assigned.
        X_buildPanel();
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public FieldReference getFieldReference() {
        final FieldReference ref = new FieldReference();
        // The field path always comes from the preview. The record reference is set only when a
        // RecordEntry is selected, so selecting the root or a group leaves it as a new
        // FieldReference has it.
        ref.setFieldPath(m_previewPanel.getSelectedPath());

        final TreePath selectionPath = m_jtFileSchema.getSelectionPath();
        if (selectionPath != null && selectionPath.getLastPathComponent() instanceof RecordEntry) {
            final RecordEntry re = (RecordEntry) selectionPath.getLastPathComponent();
            ref.setRecordReference(re.getEntryId());
        }
        return ref;
    }

    @Override
    public void setFieldReference(FieldReference ref) {
        // The field path is restored whether or not the record is found below.
        m_previewPanel.setSelectedPath(ref.getFieldPath());
        TreePath treePath = new TreePath(m_jtFileSchema.getModel().getRoot());
        boolean foundRecord = false;

        if (ref.getRecordReference() != null) {
            final TreeModel model = m_jtFileSchema.getModel();

            // Only root children and the direct children of root-level groups are searched, so a
            // record nested deeper than one group is not matched and falls to the default. The
            // search goes through the filtered model, so it never matches the excluded record.
            for (int i =0 ; i < model.getChildCount(model.getRoot()); i++) {
                final Object rootChild = model.getChild(model.getRoot(), i);

                if (rootChild instanceof RecordEntry) {
                    // Check root children
                    if (((RecordEntry) rootChild).getEntryId().equals(ref.getRecordReference())) {
                        treePath = treePath.pathByAddingChild(rootChild);
                        foundRecord = true;
                        break;
                    }
                } else if (rootChild instanceof GroupEntry) {
                    // Look inside group entry
                    RecordEntry re = null;
                    for (int j = 0; j < model.getChildCount(rootChild); j++) {
                        final Object groupChild = model.getChild(rootChild, j);

                        if (groupChild instanceof RecordEntry && ((RecordEntry) groupChild).getEntryId().equals(ref.getRecordReference())) {
                            re = (RecordEntry) groupChild;
                            break;
                        }

                    }
                    if (re != null) {
                        // The path runs root, group, record, so the tree can expand the group to
                        // show the selection.
                        treePath = treePath.pathByAddingChild(rootChild).pathByAddingChild(re);
                        foundRecord = true;
                        break;
                    }
                }
            }
        }

        // Reached when the reference has no record id or no entry matched. With no children, the
        // path stays at the root and the root itself is selected.
        if (!foundRecord) {
            // Default - select the first entry under the root
            if (m_jtFileSchema.getModel().getChildCount(m_fileSchema) > 0) {
                treePath = treePath.pathByAddingChild(m_jtFileSchema.getModel().getChild(m_fileSchema, 0));
            }
        }

        m_jtFileSchema.setSelectionPath(treePath);
    }

    private void X_buildPanel() {
        // The filtered model keeps m_recordEntry out of the record tree.
        m_jtFileSchema = new JTree(new SelectionTreeModel());
        m_jtFileSchema.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_jtFileSchema.setCellRenderer(new FileSchemaTreeRenderer(m_project));

        // getRowCount is re-read on each pass, so rows revealed by an expansion are expanded in
        // turn and the whole tree opens. The per-row selection is overwritten by the selection
        // just below.
        for (int i = 0; i < m_jtFileSchema.getRowCount(); i++) {
            m_jtFileSchema.expandRow(i);
            m_jtFileSchema.setSelectionRow(i);
        }

        // Under single selection this leaves the first root child selected. With no visible
        // entries, the last row selected by the loop stays selected.
        if (m_jtFileSchema.getModel().getChildCount(m_fileSchema) > 0) {
            // select the first entry
            final TreePath path = new TreePath(m_fileSchema).pathByAddingChild(m_jtFileSchema.getModel().getChild(m_fileSchema, 0));
            m_jtFileSchema.setSelectionPath(path);
        }

        m_previewPanel = X_buildPreviewPanel(m_recordEntry);
        m_previewPanel.setSelectedPath("");

        // Column sizes are preferred width, a 5-pixel gap, then preferred width; one row fills the
        // height. Cells "0,0" and "2,0" put the preview on the left and the tree on the right,
        // with column 1 left as the gap.
        final double[][] size = {{
                TableLayout.PREFERRED,
                5,
                TableLayout.PREFERRED
        },
        {
                TableLayout.FILL
        }};
        setLayout(new TableLayout(size));

        JComponent component = new JScrollPane(  m_previewPanel.getComponent() );
        // The compound border draws the title outside the scroll pane's own border rather than
        // replacing it.
        component.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(GHMessages.MultipleRecordEntryFieldSelector_chooseFieldFromSchema), component.getBorder()));
        add(component, "0,0");

        component = new JScrollPane( m_jtFileSchema );
        component.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(GHMessages.MultipleRecordEntryFieldSelector_chooseRecordToRepeat), component.getBorder()));
        add(component, "2,0");
    }

    private SchemaRootPreview X_buildPreviewPanel(RecordEntry recordEntry) {
        // The preview is created with no render features.
        final SchemaRootPreview preview = new SchemaRootPreview( m_schemaProvider, null, new RenderFeature[0] );
        final MessageFieldNodeSettings settings = WorkspaceSettings.getInstance();

        // use the workspace settings for the preview
        preview.showPreview( m_schemaProvider.getSchema( recordEntry.getSchemaId() ), recordEntry.getRootId(),
                new DefaultMessageFieldNodeSettings( settings.isIncludeTextNodes(), settings.isIncludeOptionalFields(), false, false, false, false ) );

        return preview;
    }

    /**
     * Filtered view of FileSchemaTreeModel that drops m_recordEntry from whichever parent, the
     * file schema or a group, lists it directly; other parents pass through unchanged. Positions
     * are taken from getEntries, so the mapping holds only while the wrapped model orders a
     * parent's children as that list does.
     */
    private class SelectionTreeModel extends AbstractTreeModel {

        private final FileSchemaTreeModel m_model;

        public SelectionTreeModel() {
            m_model = new FileSchemaTreeModel(m_fileSchema);
        }

        @Override
        public Object getChild(final Object parent, final int index) {
            int ignoreIndex = -1;
            if (parent instanceof FileSchema) {
                ignoreIndex = ((FileSchema) parent).getEntries().indexOf(m_recordEntry);
            } else if (parent instanceof GroupEntry) {
                ignoreIndex = ((GroupEntry) parent).getEntries().indexOf(m_recordEntry);
            }

            // For example, with entries [A, B, C] and B excluded, ignoreIndex is 1: view index 0
            // gives A, and view index 1 maps to wrapped index 2, giving C.
            if (ignoreIndex != -1 && index >= ignoreIndex) {
                return m_model.getChild(parent, index + 1);
            }
            return m_model.getChild(parent, index);
        }

        @Override
        public int getChildCount(final Object parent) {

            int ignoredEntrySize = 0;

            if ( parent instanceof FileSchema ) {
                if (((FileSchema) parent).getEntries().contains(m_recordEntry)) {
                    ignoredEntrySize = 1;
                }
            } else if (parent instanceof GroupEntry) {
                if (((GroupEntry) parent).getEntries().contains(m_recordEntry)) {
                    ignoredEntrySize = 1;
                }
            }

            // The count drops by one only for a parent that lists the record; in the example
            // above, 3 children become 2.
            return m_model.getChildCount(parent) - ignoredEntrySize;
        }

        @Override
        public int getIndexOfChild(final Object parent, final Object child) {
            final int actualIndex = m_model.getIndexOfChild(parent, child);

            int ignoreIndex = -1;
            if (parent instanceof FileSchema) {
                ignoreIndex = ((FileSchema) parent).getEntries().indexOf(m_recordEntry);
            } else if (parent instanceof GroupEntry) {
                ignoreIndex = ((GroupEntry) parent).getEntries().indexOf(m_recordEntry);
            }

            // This is the inverse of getChild: C at wrapped index 2 becomes 1. A child that is not
            // found stays -1, since ignoreIndex is non-negative here.
            if (ignoreIndex != -1 && actualIndex >= ignoreIndex) {
                return actualIndex - 1;
            }
            return actualIndex;
        }

        @Override
        public Object getRoot() {
            return m_model.getRoot();
        }

        @Override
        public boolean isLeaf(final Object node) {
            // Only RecordEntry nodes are leaves, so the root and groups are shown as expandable
            // even when they have no children.
            return node instanceof RecordEntry;
        }

        @Override
        public void valueForPathChanged(final TreePath path, final Object newValue) {
            // Edits are forwarded unchanged to the wrapped model.
            m_model.valueForPathChanged(path, newValue);
        }
    }
}
