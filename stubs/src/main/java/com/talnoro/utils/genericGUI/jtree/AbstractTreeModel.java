// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI.jtree;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/** Keeps the tree model listeners and fires the events to them. */
public abstract class AbstractTreeModel implements javax.swing.tree.TreeModel {
    private final List<TreeModelListener> m_listeners = new CopyOnWriteArrayList<>();

    public AbstractTreeModel() {
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        m_listeners.add(l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        m_listeners.remove(l);
    }

    public void fireTreeNodesChanged(TreeModelEvent e) {
        for (TreeModelListener l : m_listeners) {
            l.treeNodesChanged(e);
        }
    }

    public void fireTreeNodesInserted(TreeModelEvent e) {
        for (TreeModelListener l : m_listeners) {
            l.treeNodesInserted(e);
        }
    }

    public void fireTreeNodesRemoved(TreeModelEvent e) {
        for (TreeModelListener l : m_listeners) {
            l.treeNodesRemoved(e);
        }
    }

    public void fireTreeStructureChanged(TreeModelEvent e) {
        for (TreeModelListener l : m_listeners) {
            l.treeStructureChanged(e);
        }
    }
}
