// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import com.talnoro.ghTester.gui.UserProfile;

/** Keeps a table's column widths in the user profile, under a key and an id. */
public class TableColumnPersistor {
    public static void persistColumns(JTable table, UserProfile profile, String key, String id) {
        List<String> widths = profile.getMRUList(X_name(key, id));
        widths.clear();
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++) {
            widths.add(Integer.toString(columns.getColumn(i).getWidth()));
        }
    }

    public static void restoreColumns(JTable table, UserProfile profile, String key, String id) {
        List<String> widths = profile.getMRUList(X_name(key, id));
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < columns.getColumnCount() && i < widths.size(); i++) {
            columns.getColumn(i).setPreferredWidth(Integer.parseInt(widths.get(i)));
        }
    }

    private static String X_name(String key, String id) {
        return "columns." + key + "." + id;
    }
}
