// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.plugins;

/** One contribution of a plug-in: the host's extension point and the plug-in's id for it. */
public class A3Extension {
    private final Object m_point;
    private final String m_id;

    public A3Extension(Object point, String id) {
        m_point = point;
        m_id = id;
    }

    public Object getExtensionPoint() {
        return m_point;
    }

    public String getId() {
        return m_id;
    }
}
