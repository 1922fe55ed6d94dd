// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project.core;

import java.net.URI;

import com.talnoro.schema.SchemaProvider;

/** A project: its folder, its resources and the schemas they give. */
public interface Project {
    ApplicationModel getApplicationModel();

    EditableResourcePropertyCache getEditableResourcePropertyCache();

    EnvironmentRegistry getEnvironmentRegistry();

    String getProjectRootPath();

    URI getProjectRootURI();

    SchemaProvider getSchemaProvider();
}
