// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;

/** The editor of a test action's definition. */
public class AbstractActionEditor<T> extends AbstractResourceViewer<T> {
    private final ActionDefinition m_definition;

    public AbstractActionEditor(ActionDefinition definition) {
        m_definition = definition;
    }

    public org.eclipse.core.runtime.IAdaptable getInput() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getResource() {
        return (T) m_definition;
    }
}
