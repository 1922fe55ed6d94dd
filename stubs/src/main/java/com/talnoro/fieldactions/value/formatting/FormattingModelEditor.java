// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormattingModelEditor {
    public static com.talnoro.fieldactions.value.formatting.FormattingModelEditor createWithoutEnableButton(Object p0, com.talnoro.a3.a3utils.files.TaggedFilePathUtils.BaseDirectory p1, com.talnoro.tags.TagDataStore p2) {
        return null;
    }
    public static com.talnoro.fieldactions.value.formatting.FormattingModelEditor createWithoutEnableButton(Object p0, com.talnoro.ghTester.project.core.ProjectBaseDirectory p1, com.talnoro.tags.TagDataStore p2) {
        return null;
    }
    public javax.swing.JComponent getComponent() {
        return null;
    }
    public com.talnoro.fieldactions.value.formatting.FormattingModel getValue() {
        return null;
    }
    public void setEnabled(boolean p0) {
    }
    public void setValue(com.talnoro.fieldactions.value.formatting.FormattingModel p0) {
    }
}
