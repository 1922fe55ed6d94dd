// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI.comboboxes;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MRUHistorySource {
}
