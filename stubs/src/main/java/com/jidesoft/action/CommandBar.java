// Stand-in for JIDE's commercial CommandBar, which is not served: a plain toolbar.
package com.jidesoft.action;

/** A command bar; the stand-in is a plain toolbar. */
public class CommandBar extends javax.swing.JToolBar {
    public CommandBar() {
        setFloatable(false);
    }
}
