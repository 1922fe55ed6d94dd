// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpandSettings {
    public ExpandSettings(Object p0, Object p1) {
    }
    public Object context(Object p0) {
        return null;
    }
    public Object getContextInfo() {
        return null;
    }
    public com.talnoro.tags.TagDataStore getDataStore() {
        return null;
    }
    public Object getMessageFieldNodeSettings() {
        return null;
    }
    public boolean isSetValue() {
        return false;
    }
}
