// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.resources.gui.messageactioneditor;

import com.talnoro.schema.mapping.MessageFieldNodeSettings;

/** The workspace's settings of message field nodes; the stand-in keeps the defaults. */
public class WorkspaceSettings {
    private static final MessageFieldNodeSettings INSTANCE = new MessageFieldNodeSettings() {
    };

    public static MessageFieldNodeSettings getInstance() {
        return INSTANCE;
    }
}
