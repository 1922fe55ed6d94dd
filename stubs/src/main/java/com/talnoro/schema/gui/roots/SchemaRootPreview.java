// Stand-in for the host program, which cannot be had here: a plain preview, the tree of a schema
// root's fields, in which a field is picked.
package com.talnoro.schema.gui.roots;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Root;
import com.talnoro.schema.Schema;

public class SchemaRootPreview {
    private final JTree m_tree = new JTree(new DefaultTreeModel(null));

    public SchemaRootPreview(com.talnoro.schema.SchemaProvider p0, Object p1, com.talnoro.schema.gui.RenderFeature[] p2) {
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    public java.awt.Component getComponent() {
        return m_tree;
    }

    /** The names from the root to the field picked, joined by "/"; "" when none is picked. */
    public String getSelectedPath() {
        TreePath path = m_tree.getSelectionPath();
        StringBuilder b = new StringBuilder();
        for (Object node : path == null ? new Object[0] : path.getPath()) {
            b.append(b.length() == 0 ? "" : "/").append(((DefaultMutableTreeNode) node).getUserObject());
        }
        return b.toString();
    }

    /** Picks the field at the path, or none when the tree has no such field. */
    public void setSelectedPath(String path) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_tree.getModel().getRoot();
        String[] names = path == null || path.isEmpty() ? new String[0] : path.split("/");
        for (int i = 1; node != null && i < names.length; i++) {
            DefaultMutableTreeNode child = null;
            for (int c = 0; c < node.getChildCount() && child == null; c++) {
                DefaultMutableTreeNode candidate = (DefaultMutableTreeNode) node.getChildAt(c);
                child = names[i].equals(candidate.getUserObject()) ? candidate : null;
            }
            node = child;
        }
        if (node == null || names.length == 0 || !names[0].equals(((DefaultMutableTreeNode) m_tree.getModel().getRoot()).getUserObject())) {
            m_tree.clearSelection();
        } else {
            m_tree.setSelectionPath(new TreePath(node.getPath()));
        }
    }

    /** Shows the fields of the schema's root with the id, by their names; nothing without one. */
    public Object showPreview(Object schema, String rootID, com.talnoro.a3.a3utils.DefaultMessageFieldNodeSettings p2) {
        DefaultMutableTreeNode top = null;
        if (schema instanceof Schema) {
            for (Object o : ((Schema) schema).getRoots().getChildren()) {
                Root root = (Root) o;
                if (root.getID().equals(rootID)) {
                    top = new DefaultMutableTreeNode(root.getName());
                    X_addFields(top, (Schema) schema, ((Schema) schema).getDefinition(root.getID()), new HashSet<>());
                }
            }
        }
        m_tree.setModel(new DefaultTreeModel(top));
        for (int i = 0; i < m_tree.getRowCount(); i++) {
            m_tree.expandRow(i);
        }
        return null;
    }

    /** A nameless association is a choice: its options are fields of the same parent. */
    private static void X_addFields(DefaultMutableTreeNode parent, Schema schema, Definition definition, Set<Definition> open) {
        if (definition == null || !open.add(definition)) {
            return;
        }
        for (AssocDef assoc : definition.getChildrenRO()) {
            X_addField(parent, schema, assoc, open);
        }
        open.remove(definition);
    }

    private static void X_addField(DefaultMutableTreeNode parent, Schema schema, AssocDef assoc, Set<Definition> open) {
        if (assoc.getName() == null || assoc.getName().isEmpty()) {
            for (AssocDef option : assoc.getChildren()) {
                X_addField(parent, schema, option, open);
            }
            return;
        }
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(assoc.getName());
        parent.add(node);
        X_addFields(node, schema, assoc.getID() == null ? null : schema.getDefinition(assoc.getID()), open);
    }
}
