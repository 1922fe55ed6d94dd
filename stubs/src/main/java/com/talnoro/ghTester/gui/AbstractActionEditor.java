// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;

/** The editor of a test action's definition. */
public class AbstractActionEditor<T> extends AbstractResourceViewer<T> {
    @SuppressWarnings("unchecked")
    public AbstractActionEditor(ActionDefinition definition) {
        super((T) definition);
    }
}
