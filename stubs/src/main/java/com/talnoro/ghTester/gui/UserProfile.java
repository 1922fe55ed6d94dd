// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.talnoro.utils.genericGUI.comboboxes.MRUHistorySource;

/** The user's remembered lists (recent entries, column widths), kept for the session. */
public class UserProfile implements MRUHistorySource {
    private static final UserProfile INSTANCE = new UserProfile();

    private final Map<String, List<String>> m_lists = new HashMap<>();

    public static UserProfile getInstance() {
        return INSTANCE;
    }

    /** The list remembered under the name; changes to it are kept. */
    @Override
    public synchronized List<String> getMRUList(String name) {
        return m_lists.computeIfAbsent(name, n -> new ArrayList<>());
    }
}
