// Stand-in for the host program, which cannot be had here.
package com.talnoro.preferences.api;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IPreferencesEditorFactory {
    public static final String EXTENSION_POINT_ID = "com.talnoro.preferences.api.IPreferencesEditorFactory";
}
