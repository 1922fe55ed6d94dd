// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.editableresources.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EditableResourceTypeDescriptor {
    String getDisplayDescription();
    String getDisplayType();
    String getDisplayTypeForTitle();
    String getGroupName();
    String getIconURL();
    String getNewItemText();
}
