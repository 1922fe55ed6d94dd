// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormattingModel {
    public FormattingModel() {
    }
    public static com.talnoro.fieldactions.value.formatting.FormattingModel createStringDefault() {
        return null;
    }
    public com.talnoro.fieldactions.value.formatting.AlignmentProperties getAlignmentProperties() {
        return null;
    }
    public com.talnoro.fieldactions.value.formatting.CategoryProperties getCategoryProperties() {
        return null;
    }
    public String getFormatPatternSummary() {
        return null;
    }
    public void restoreState(com.talnoro.config.Config p0) {
    }
    public void saveState(com.talnoro.config.Config p0) {
    }
    public void setEnabled(boolean p0) {
    }
}
