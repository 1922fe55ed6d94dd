// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemaTypeDescriptor {
    private final String m_name;
    private final String m_iconPath;

    public SchemaTypeDescriptor(String name, String iconPath, String p2, com.talnoro.schema.SchemaTypeDescriptor.SchemaCategory p3) {
        m_name = name;
        m_iconPath = iconPath;
    }
    public String getIconPath() {
        return m_iconPath;
    }
    public Object getName() {
        return m_name;
    }

    public static enum SchemaCategory {
        Other;
    }
}
