// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GHOptionPane {
    public static void showMessageDialog(javax.swing.JPanel p0, String p1, String p2, int p3) {
    }
    public static void showMessageDialog(javax.swing.JComponent p0, String p1, String p2, int p3) {
    }
}
