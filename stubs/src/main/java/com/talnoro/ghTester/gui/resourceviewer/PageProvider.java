// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

import javax.swing.JComponent;

/** One page (tab) of an editor. */
public interface PageProvider {
    Object getName();

    JComponent getComponent();

    /** Writes the page's edits into the resource. */
    void applyChanges();
}
