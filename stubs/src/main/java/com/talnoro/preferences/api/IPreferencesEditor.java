// Stand-in for the host program, which cannot be had here.
package com.talnoro.preferences.api;

import javax.swing.Icon;
import javax.swing.JComponent;

/** A page of the host's preferences dialog; OK applies its changes. */
public interface IPreferencesEditor {
    JComponent getComponent();

    void applyChanges();

    String getDescription();

    Icon getIcon();
}
