// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserProfile implements com.talnoro.utils.genericGUI.comboboxes.MRUHistorySource {
    public static com.talnoro.ghTester.gui.UserProfile getInstance() {
        return null;
    }
    public List<String> getMRUList(String p0) {
        return new java.util.ArrayList<>();
    }
}
