// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.HashMap;
import java.util.Map;

/** A message: a header of fields, a body (text or bytes) and properties for the run. */
public class A3Message {
    private Message m_header = new DefaultMessage();
    private Object m_body;
    private final Map<String, Object> m_properties = new HashMap<>();

    public A3Message() {
    }
    public void addProperty(String name, Object value) {
        m_properties.put(name, value);
    }
    public Object getProperty(String name) {
        return m_properties.get(name);
    }
    public Object removeProperty(String name) {
        return m_properties.remove(name);
    }
    public Object getBody() {
        return m_body;
    }
    public void setBody(Object body) {
        m_body = body;
    }
    /** The body, which the example host's formatters keep as the compiled data. */
    public Object getCompiled(MessageFormatter formatter) {
        return m_body;
    }
    public Message getHeader() {
        return m_header;
    }
    public void setHeader(Message header) {
        m_header = header;
    }
}
