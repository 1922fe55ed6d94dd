// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import org.eclipse.core.runtime.IAdaptable;

/** The editor of a resource, as the host opens it: its component, its dirty state and its save. */
public interface ResourceViewer<T> {
    /** The editor's component, built on the first call and the same one afterwards. */
    JComponent getViewerComponent(Component parent);

    /** Writes the edits into the resource. */
    void doSave();

    boolean isDirty();

    /** Listens for the {@code dirty} property. */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /** The editor input, which adapts to the models of the project's resource tree. */
    void setInput(IAdaptable input);
}
