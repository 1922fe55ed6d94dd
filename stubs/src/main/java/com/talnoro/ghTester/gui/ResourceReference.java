// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceReference {
    public static com.talnoro.ghTester.gui.ResourceReference create(String p0) {
        return null;
    }
    public static com.talnoro.ghTester.gui.ResourceReference create(com.talnoro.config.Config p0) {
        return null;
    }
    public String getLastKnownResourceName() {
        return null;
    }
    public String getLastKnownResourcePath() {
        return null;
    }
    public String getResourceID() {
        return null;
    }
    public void saveState(com.talnoro.config.Config p0) {
    }
}
