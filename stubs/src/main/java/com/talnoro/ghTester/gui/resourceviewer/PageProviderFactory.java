// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

/** Makes the page of an editor that has this factory's name. */
public interface PageProviderFactory {
    PageProvider newInstance(AbstractResourceViewer<?> viewer);
}
