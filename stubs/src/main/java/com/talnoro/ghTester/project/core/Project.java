// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Project {
    default com.talnoro.ghTester.project.core.ApplicationModel getApplicationModel() {
        return null;
    }
    default com.talnoro.ghTester.project.core.EditableResourcePropertyCache getEditableResourcePropertyCache() {
        return null;
    }
    default com.talnoro.ghTester.project.core.EnvironmentRegistry getEnvironmentRegistry() {
        return null;
    }
    default String getProjectRootPath() {
        return null;
    }
    default Object getProjectRootURI() {
        return null;
    }
    default com.talnoro.schema.SchemaProvider getSchemaProvider() {
        return null;
    }
}
