// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.applicationmodel;

import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;

public class ApplicationModelUtils {
    /** The name the application model lists the resource under. */
    public static String getApplicationItemName(SchemaSourceDefinition resource) {
        IApplicationItem item = resource.getProject() == null ? null : resource.getProject().getApplicationModel().getItem(resource.getID());
        return item == null ? resource.getID() : item.getName();
    }
}
