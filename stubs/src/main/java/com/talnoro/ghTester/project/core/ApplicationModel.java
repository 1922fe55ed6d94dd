// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ApplicationModel {
    default Object addItem(Object p0, String p1, com.talnoro.ghTester.schema.gui.SchemaSourceDefinition p2) throws com.talnoro.ghTester.applicationmodel.ApplicationModelException {
        return null;
    }
    default com.talnoro.ghTester.gui.EditableResource getEditableResource(String p0) {
        return null;
    }
    default com.talnoro.ghTester.applicationmodel.IApplicationItem getItem(String p0) {
        return null;
    }
}
