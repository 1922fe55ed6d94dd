// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.project.core;

import com.talnoro.ghTester.applicationmodel.ApplicationModelException;
import com.talnoro.ghTester.applicationmodel.IApplicationItem;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;

/** The project's resources by id. */
public interface ApplicationModel {
    /** Adds a new resource under a parent item; gives the new item's id. */
    String addItem(Object parentId, String name, SchemaSourceDefinition resource) throws ApplicationModelException;

    EditableResource getEditableResource(String id);

    IApplicationItem getItem(String id);
}
