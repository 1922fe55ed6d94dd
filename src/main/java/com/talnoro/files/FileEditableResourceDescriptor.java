/*
 * Describes the file transport resource type to the editable-resource framework: display strings
 * come from the GHMessages bundle, while the group name and icon path are fixed values.
 */
package com.talnoro.files;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.editableresources.model.EditableResourceTypeDescriptor;

public class FileEditableResourceDescriptor implements EditableResourceTypeDescriptor {
    /**
     * Classpath-relative path that getIconURL returns; the field is public, static and not final,
     * so assigning it changes the icon every instance reports.
     */
    public static String ICON_PATH = "com/talnoro/files/document_text16.png";

    @Override
    public String getDisplayDescription() {
        return GHMessages.FileEditableResourceDescriptor_configPropertiesForProcessFileContent;
    }

    @Override
    public String getDisplayType() {
        return GHMessages.FileEditableResourceDescriptor_displayType;
    }

    @Override
    public String getDisplayTypeForTitle() {
        return getDisplayType();
    }

    @Override
    public String getNewItemText() {
        return GHMessages.FileEditableResourceDescriptor_displayTypeNewText;
    }

    @Override
    public String getGroupName() {
        // Unlike the other display strings, the group name is a literal and is not looked up in
        // GHMessages.
        return "Transports";
    }

    @Override
    public String getIconURL() {
        return ICON_PATH;
    }
}
