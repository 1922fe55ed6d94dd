// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema.gui.roots;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemaRootPreview {
    public SchemaRootPreview(com.talnoro.schema.SchemaProvider p0, Object p1, com.talnoro.schema.gui.RenderFeature[] p2) {
    }
    public java.awt.Component getComponent() {
        return null;
    }
    public String getSelectedPath() {
        return null;
    }
    public void setSelectedPath(String p0) {
    }
    public Object showPreview(Object p0, String p1, com.talnoro.a3.a3utils.DefaultMessageFieldNodeSettings p2) {
        return null;
    }
}
