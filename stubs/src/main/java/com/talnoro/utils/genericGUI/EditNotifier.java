// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditNotifier {
    public static void create(com.talnoro.utils.genericGUI.EditNotifier.OnEditHandler p0, javax.swing.JPanel p1) {
    }

    public static interface OnEditHandler {
    }
}
