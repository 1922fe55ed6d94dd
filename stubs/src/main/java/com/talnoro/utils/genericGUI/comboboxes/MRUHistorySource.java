// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI.comboboxes;

import java.util.List;

/** Lists of recently used entries, by name. */
public interface MRUHistorySource {
    List<String> getMRUList(String name);
}
