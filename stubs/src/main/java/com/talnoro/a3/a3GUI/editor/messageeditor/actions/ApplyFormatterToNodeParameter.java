// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3GUI.editor.messageeditor.actions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ApplyFormatterToNodeParameter {
    default String getNodeFormatterID() {
        return null;
    }
    default String getRootID() {
        return null;
    }
    default String getSchemaName() {
        return null;
    }
}
