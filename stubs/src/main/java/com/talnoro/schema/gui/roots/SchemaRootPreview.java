// Stand-in for the host program, which cannot be had here: a plain preview in which the path of
// the selected field is typed.
package com.talnoro.schema.gui.roots;

import javax.swing.JTextField;

public class SchemaRootPreview {
    private final JTextField m_path = new JTextField(30);

    public SchemaRootPreview(com.talnoro.schema.SchemaProvider p0, Object p1, com.talnoro.schema.gui.RenderFeature[] p2) {
    }

    public java.awt.Component getComponent() {
        return m_path;
    }

    public String getSelectedPath() {
        return m_path.getText();
    }

    public void setSelectedPath(String path) {
        m_path.setText(path);
    }

    public Object showPreview(Object p0, String p1, com.talnoro.a3.a3utils.DefaultMessageFieldNodeSettings p2) {
        return null;
    }
}
