// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.eclipse.core.runtime.IAdaptable;

import com.talnoro.swing.DocumentListenerAllAdapter;

/**
 * An editor of one resource. The host asks for its component once, marks it dirty on edits and
 * calls {@link #doSave()} to write the edits into the resource.
 */
public class AbstractResourceViewer<T> implements ResourceViewer<T> {
    private final T m_resource;
    private final PropertyChangeSupport m_changeSupport = new PropertyChangeSupport(this);
    private JComponent m_component;
    private IAdaptable m_input;
    private boolean m_dirty;

    public AbstractResourceViewer() {
        this(null);
    }

    public AbstractResourceViewer(T resource) {
        m_resource = resource;
    }

    @Override
    public final JComponent getViewerComponent(Component parent) {
        if (m_component == null) {
            m_component = getComponent(parent);
        }
        return m_component;
    }

    /** Builds the editor's component; the host calls it once. */
    protected JComponent getComponent(Component parent) {
        return new JPanel();
    }

    @Override
    public void doSave() {
    }

    public void fireDirty() {
        boolean old = m_dirty;
        m_dirty = true;
        m_changeSupport.firePropertyChange("dirty", old, true);
    }

    public void clearDirty() {
        boolean old = m_dirty;
        m_dirty = false;
        m_changeSupport.firePropertyChange("dirty", old, false);
    }

    @Override
    public boolean isDirty() {
        return m_dirty;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_changeSupport.addPropertyChangeListener(listener);
    }

    public T getResource() {
        return m_resource;
    }

    public IAdaptable getInput() {
        return m_input;
    }

    @Override
    public void setInput(IAdaptable input) {
        m_input = input;
    }

    /** Adds the content's problems to the list; true when there are none. */
    public boolean isContentValid(List<String> errors) {
        return true;
    }

    /** Any edit of the field marks the editor dirty. */
    public void registerResourceChanger(JTextField field) {
        field.getDocument().addDocumentListener(new DocumentListenerAllAdapter() {
            @Override
            public void update(javax.swing.event.DocumentEvent e) {
                fireDirty();
            }
        });
    }
}
