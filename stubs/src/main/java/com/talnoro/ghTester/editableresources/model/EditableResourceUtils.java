// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.editableresources.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditableResourceUtils {
    public static String getDisplayDescription(com.talnoro.ghTester.schema.gui.SchemaSourceDefinition p0) {
        return null;
    }
}
