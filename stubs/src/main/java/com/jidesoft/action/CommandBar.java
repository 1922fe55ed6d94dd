// Stand-in for the host program, which cannot be had here.
package com.jidesoft.action;

/** A command bar; the stand-in is a plain toolbar. */
public class CommandBar extends javax.swing.JToolBar {
    public CommandBar() {
        setFloatable(false);
    }
}
