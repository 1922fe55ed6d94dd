// Stand-in for the host program, which cannot be had here.
package com.talnoro.preferences;

import com.talnoro.preferences.api.IPreferencesEditor;

/** A preferences page that reports its edits to the preferences dialog. */
public abstract class AbstractPreferencesEditor implements IPreferencesEditor {
    /** The host enables its Apply button; the stand-in's dialog applies on OK whatever was edited. */
    public void firePreferencesChanged(AbstractPreferencesEditor editor) {
    }
}
