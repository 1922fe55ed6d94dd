// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Calls {@link #popupPressed} on the platform's popup-menu trigger. */
public abstract class PopupAdapter extends MouseAdapter {
    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            popupPressed(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            popupPressed(e);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    protected void popupPressed(MouseEvent e) {
    }
}
