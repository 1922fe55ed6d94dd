// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

import javax.swing.JComponent;

/** A page that shows a given component. */
public abstract class ComponentPageProvider implements PageProvider {
    private final Object m_name;
    private final JComponent m_component;

    public ComponentPageProvider(Object name, JComponent component) {
        m_name = name;
        m_component = component;
    }

    @Override
    public Object getName() {
        return m_name;
    }

    @Override
    public JComponent getComponent() {
        return m_component;
    }

    @Override
    public void applyChanges() {
    }
}
