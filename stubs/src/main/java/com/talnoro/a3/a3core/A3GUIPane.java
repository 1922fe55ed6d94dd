// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

import com.talnoro.config.Config;
import com.talnoro.ghTester.applicationmodel.ui.ApplicationModelUIStateModel;
import com.talnoro.ghTester.component.model.ComponentTreeModel;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.MapChangeListener;

/**
 * A settings pane of a transport. The host restores it from the settings when it asks for its
 * component, then hands it the listeners that report edits as a contents-changed event.
 */
public class A3GUIPane {
    /** The id of the event {@link #fireContentsChanged()} sends. */
    public static final int CONTENTS_CHANGED = 2;

    protected TagSupport m_tagSupport;
    private final List<A3GUIPaneListener> m_listeners = new CopyOnWriteArrayList<>();
    private boolean m_listenersSet;

    public A3GUIPane(TagSupport tagSupport) {
        m_tagSupport = tagSupport;
    }

    public void addA3GUIPanelListener(A3GUIPaneListener listener) {
        m_listeners.add(listener);
    }

    protected void buildPanel() {
    }

    public void fireContentsChanged() {
        for (A3GUIPaneListener listener : m_listeners) {
            listener.onA3GUIPanelEvent(() -> CONTENTS_CHANGED);
        }
    }

    /** Restores the pane from the settings (when given), then returns its component. */
    public javax.swing.JComponent getComponent(Config config) {
        if (config != null) {
            restoreState(config);
        }
        if (!m_listenersSet) {
            m_listenersSet = true;
            setListeners(new ListenerFactory(this));
        }
        return getEditorComponent();
    }

    protected JComponent getEditorComponent() {
        return null;
    }

    public void getMessage(Message message) {
    }

    public void setMessage(Message message) {
    }

    public TagSupport getTagSupport() {
        return m_tagSupport;
    }

    public void initResourceSelection(Project project, ComponentTreeModel treeModel, ApplicationModelUIStateModel stateModel) {
    }

    public void onChanged(MapChangeListener.Change change) {
    }

    public void restoreState(Config config) {
    }

    public void saveState(Config config) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setListeners(ListenerFactory factory) {
    }
}
