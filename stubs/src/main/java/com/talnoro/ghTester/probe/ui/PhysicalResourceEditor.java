// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.probe.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.PageProvider;
import com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory;

/**
 * The editor of a physical resource: one tab per page name, each page from its factory. The host's
 * own pages (probes, documentation) are not part of this stand-in, so only the pages a subclass
 * makes are shown.
 */
public class PhysicalResourceEditor<T> extends AbstractResourceViewer<T> {
    public static final String CONFIGURATION_TAB_NAME = "Configuration";
    public static final String PROBES_TAB_NAME = "Probes";

    private String[] m_pageNames = {CONFIGURATION_TAB_NAME};
    private final List<PageProvider> m_pages = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public PhysicalResourceEditor(TransportDefinition definition) {
        super((T) definition);
    }

    public void withPages(String[] names) {
        m_pageNames = names;
    }

    /** The factory of the page with this name; null for a page the stand-in does not have. */
    protected PageProviderFactory getPageProviderFactory(String name) {
        return null;
    }

    @Override
    protected JComponent getComponent(Component parent) {
        JTabbedPane tabs = new JTabbedPane();
        for (String name : m_pageNames) {
            PageProviderFactory factory = getPageProviderFactory(name);
            if (factory != null) {
                PageProvider page = factory.newInstance(this);
                m_pages.add(page);
                tabs.addTab(String.valueOf(page.getName()), page.getComponent());
            }
        }
        return tabs;
    }

    @Override
    public void doSave() {
        for (PageProvider page : m_pages) {
            page.applyChanges();
        }
        clearDirty();
    }
}
