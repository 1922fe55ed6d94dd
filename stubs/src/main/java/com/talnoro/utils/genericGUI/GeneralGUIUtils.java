// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneralGUIUtils {
    public static void browse(javax.swing.JPanel p0, String p1, Object p2) {
    }
    public static void centreOnParent(com.talnoro.wizard.WizardDialog p0, javax.swing.JPanel p1) {
    }
    public static void centreOnParent(com.talnoro.utils.genericGUI.GHGenericDialog p0, java.awt.Window p1) {
    }
    public static void centreOnScreen(com.talnoro.wizard.WizardDialog p0) {
    }
    public static void centreOnScreen(com.talnoro.utils.genericGUI.GHGenericDialog p0) {
    }
    public static javax.swing.border.Border emptyBorder() {
        return null;
    }
    public static javax.swing.Icon getIcon(String p0, String p1) {
        return null;
    }
    public static javax.swing.Icon getIcon(String p0) {
        return null;
    }
    public static java.awt.Window getWindowForParent(javax.swing.JPanel p0) {
        return null;
    }
    public static java.awt.Window getWindowForParent(java.awt.Component p0) {
        return null;
    }
    public static void installErrorDisplay(javax.swing.JTextField p0, com.google.common.base.Function<String,String> p1) {
    }
    public static void setErrorBorder(javax.swing.JTextField p0) {
    }
    public static void setNonErrorBorder(javax.swing.JTextField p0) {
    }
    public static void setVisibleRowCount(javax.swing.JTable p0, int p1) {
    }
    public static void showErrorWithTitle(StringBuilder p0, String p1, javax.swing.JComponent p2) {
    }
    public static void showInfoWithTitle(StringBuilder p0, String p1, javax.swing.JComponent p2) {
    }
    public static boolean showWarningWithOption(String p0, String p1, javax.swing.JPanel p2) {
        return false;
    }
}
