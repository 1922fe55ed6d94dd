// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui.resourceviewer;

public class DocumentationPanel {
    public static final String TAB_NAME = "Documentation";
}
