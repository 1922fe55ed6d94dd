// Stand-in for the host program, which cannot be had here.
package com.talnoro.preferences.api;

/** Makes a plug-in's preferences page. */
public interface IPreferencesEditorFactory {
    public static final String EXTENSION_POINT_ID = "com.talnoro.preferences.api.IPreferencesEditorFactory";

    IPreferencesEditor createNewEditorInstance();

    String getID();
}
