// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPageProviderFactory implements com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory {
    public AbstractPageProviderFactory(Object p0) {
    }
    public Object getName() {
        return null;
    }
    public com.talnoro.ghTester.gui.resourceviewer.PageProvider newInstance(com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer<?> p0) {
        return null;
    }
}
