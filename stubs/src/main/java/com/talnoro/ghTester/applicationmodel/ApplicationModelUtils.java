// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.applicationmodel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApplicationModelUtils {
    public static Object getApplicationItemName(com.talnoro.ghTester.schema.gui.SchemaSourceDefinition p0) {
        return null;
    }
}
