// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

/** A toolbar; the host paints a gradient behind it, the stand-in does not. */
public class GradientToolBar extends javax.swing.JToolBar {
    public GradientToolBar() {
        setFloatable(false);
    }
}
