// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlignmentProperties {
    public AlignmentProperties() {
    }
    public int getCustomLength() {
        return 0;
    }
    public com.talnoro.fieldactions.value.formatting.Justification getJustification() {
        return null;
    }
    public String getLeftChar() {
        return null;
    }
    public String getRightChar() {
        return null;
    }
    public void setCustomLength(boolean p0) {
    }
    public void setCustomLength(int p0) {
    }
    public void setJustification(Object p0) {
    }
    public void setLeftChar(String p0) {
    }
    public void setRightChar(String p0) {
    }
    public void setTrim(boolean p0) {
    }
}
