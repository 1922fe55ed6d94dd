// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceViewerUtils {
    public static boolean isContentsValid(javax.swing.JComponent p0, com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer p1) {
        return false;
    }
}
