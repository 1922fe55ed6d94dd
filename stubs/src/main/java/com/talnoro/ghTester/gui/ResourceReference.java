// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import com.talnoro.config.Config;

/**
 * A reference to a resource of the project by its id, with the name and path it last had. In the
 * example host a resource's id, name and path are its file name. Saved as the attributes id,
 * name and path.
 */
public class ResourceReference {
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String PATH = "path";

    private final String m_id;
    private final String m_name;
    private final String m_path;

    private ResourceReference(String id, String name, String path) {
        m_id = id;
        m_name = name;
        m_path = path;
    }

    public static ResourceReference create(String id) {
        return new ResourceReference(id, id, id);
    }

    public static ResourceReference create(Config config) {
        String id = config.getString(ID, null);
        return new ResourceReference(id, config.getString(NAME, id), config.getString(PATH, id));
    }

    public String getLastKnownResourceName() {
        return m_name;
    }

    public String getLastKnownResourcePath() {
        return m_path;
    }

    public String getResourceID() {
        return m_id;
    }

    public void saveState(Config config) {
        if (m_id != null) {
            config.set(ID, m_id);
            config.set(NAME, m_name);
            config.set(PATH, m_path);
        }
    }
}
