// Stand-in for the host program, which cannot be had here.
package com.talnoro.preferences;

/** The workspace's preferences; the stand-in holds none of its own. */
public class WorkspacePreferences {
    private static final WorkspacePreferences INSTANCE = new WorkspacePreferences();

    public static WorkspacePreferences getInstance() {
        return INSTANCE;
    }
}
