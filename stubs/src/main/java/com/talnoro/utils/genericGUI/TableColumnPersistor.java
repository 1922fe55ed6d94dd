// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableColumnPersistor {
    public static void persistColumns(javax.swing.JTable p0, Object p1, String p2, String p3) {
    }
    public static void restoreColumns(javax.swing.JTable p0, Object p1, String p2, String p3) {
    }
}
