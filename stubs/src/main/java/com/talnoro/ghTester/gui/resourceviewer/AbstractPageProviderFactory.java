// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

public abstract class AbstractPageProviderFactory implements PageProviderFactory {
    private final Object m_name;

    public AbstractPageProviderFactory(Object name) {
        m_name = name;
    }

    public Object getName() {
        return m_name;
    }
}
