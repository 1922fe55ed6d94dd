/*
 * Supplies the file preferences editor under the ID "file.prefs"; each call builds a new
 * FilePreferences that reads the current stored value.
 */
package com.talnoro.files.filecontent.prefs;

import com.talnoro.preferences.api.IPreferencesEditor;
import com.talnoro.preferences.api.IPreferencesEditorFactory;

public class FilePreferenceEditorFactory implements IPreferencesEditorFactory {
	
	public IPreferencesEditor createNewEditorInstance() {
		return new FilePreferences();
	}
	
	public String getID() {
		return "file.prefs";
	}

}
