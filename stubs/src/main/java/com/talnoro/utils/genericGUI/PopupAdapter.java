// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PopupAdapter extends java.awt.event.MouseAdapter {
    public PopupAdapter() {
    }
    public void mouseClicked(java.awt.event.MouseEvent p0) {
    }
    protected void popupPressed(java.awt.event.MouseEvent p0) {
    }
}
