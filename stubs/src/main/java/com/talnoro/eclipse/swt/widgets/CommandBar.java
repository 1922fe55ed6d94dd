// Stand-in for the host program, which cannot be had here.
package com.talnoro.eclipse.swt.widgets;

/** A command bar; the stand-in is a plain toolbar. */
public class CommandBar extends javax.swing.JToolBar {
    public CommandBar() {
        setFloatable(false);
    }
}
