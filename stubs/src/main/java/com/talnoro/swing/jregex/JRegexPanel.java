// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing.jregex;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JRegexPanel extends javax.swing.JPanel {
    public JRegexPanel(com.talnoro.lang.Provider<String> p0) {
    }
    public String getRegex() {
        return null;
    }
    public void refresh() {
    }
    public void setHighlightGroups(boolean p0) {
    }
    public void setRegex(String p0) {
    }
}
