// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.schema.gui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemaSourceDefinition implements com.talnoro.ghTester.gui.EditableResource {
    public SchemaSourceDefinition(com.talnoro.ghTester.project.core.Project p0, com.talnoro.schema.factory.swing.SchemaSourceFactory p1) {
    }
    public com.talnoro.ghTester.schema.gui.SchemaSourceDefinition create(com.talnoro.ghTester.project.core.Project p0) {
        return null;
    }
    public com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor createEditor() {
        return null;
    }
    public com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander createFieldExpanderInstance(com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties p0) {
        return null;
    }
    public String getID() {
        return null;
    }
    public com.talnoro.ghTester.project.core.Project getProject() {
        return null;
    }
    public String[] getPropertyNames(boolean p0) {
        return new String[]{};
    }
    public com.talnoro.ghTester.gui.resourceviewer.ResourceViewer getResourceViewer() {
        return null;
    }
    public com.talnoro.schema.factory.swing.SchemaSourceFactory getSchemaSourceFactory() {
        return null;
    }
    public String getSerialisedVersion() {
        return null;
    }
    public com.talnoro.tags.TagDataStore getTagDataStore() {
        return null;
    }
    public String getType() {
        return null;
    }
    public String getVersion() {
        return null;
    }
    public void restoreResourceState(com.talnoro.config.Config p0, com.talnoro.ghTester.gui.ResourceDeserialisationContext p1) {
    }
    public void restoreSchemaSourceState(com.talnoro.config.Config p0) {
    }
    public void saveSchemaSourceState(com.talnoro.config.SimpleXMLConfig p0) {
    }
    public void saveSchemaSourceState(com.talnoro.config.Config p0) {
    }
    public void updatePropertiesForNode(com.talnoro.a3.a3utils.MessageFieldNode p0, com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties p1) {
    }
}
