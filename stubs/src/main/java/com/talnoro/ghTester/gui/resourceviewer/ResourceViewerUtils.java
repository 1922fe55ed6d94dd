// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import com.talnoro.swing.ui.GHOptionPane;

public class ResourceViewerUtils {
    /** Asks the viewer whether its content is valid; shows the problems it lists when not. */
    public static boolean isContentsValid(JComponent component, AbstractResourceViewer<?> viewer) {
        List<String> errors = new ArrayList<>();
        if (viewer.isContentValid(errors)) {
            return true;
        }
        GHOptionPane.showMessageDialog(component, String.join("\n", errors), "Invalid content", JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
