// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.editableresources.model;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;

public class EditableResourceUtils {
    /** The name a schema source resource's state gives it, else its id. */
    public static String getDisplayDescription(SchemaSourceDefinition resource) {
        Config state = new SimpleXMLConfig();
        resource.saveSchemaSourceState(state);
        return state.getString("name", resource.getID());
    }
}
