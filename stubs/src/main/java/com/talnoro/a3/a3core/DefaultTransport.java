// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

/** The base of a transport: its id and name; the messaging is the subclass's. */
public class DefaultTransport implements Transport {
    private String m_id;
    private Object m_displayName;

    public DefaultTransport() {
    }
    public void addMessageListener(com.talnoro.a3.a3core.CallingContext p0, com.talnoro.a3.a3core.TransportListener p1, com.talnoro.config.Config p2, com.talnoro.a3.a3core.MessageFormatter p3) throws com.talnoro.utils.throwable.GHException {
    }
    public com.talnoro.a3.a3core.TransportContext createEnhancedTransportContext(com.talnoro.a3.a3core.TransportContext.Mode p0, com.talnoro.ghTester.environment.model.Environment p1, com.talnoro.ghTester.project.core.Project p2, com.talnoro.tags.TagReplacer p3, int p4) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
    public com.talnoro.a3.a3core.TransportContext createTransportContext(com.talnoro.a3.a3core.TransportContext.Mode p0) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
    public String getID() {
        return m_id;
    }
    public void setID(Object id) {
        m_id = id == null ? null : id.toString();
    }
    public Object getDisplayName() {
        return m_displayName;
    }
    public void setDisplayName(Object name) {
        m_displayName = name;
    }
    public void setType(Object type) {
    }
    public boolean hasQueueSemantics(com.talnoro.a3.a3core.TransportContext p0, com.talnoro.config.Config p1) {
        return false;
    }
    public boolean isTestable() {
        return false;
    }
    public boolean publish(com.talnoro.a3.a3core.CallingContext p0, com.talnoro.a3.a3core.A3Message p1, com.talnoro.a3.a3core.MessageFormatter p2, com.talnoro.a3.a3core.A3Message p3) throws com.talnoro.utils.throwable.GHException {
        return false;
    }
    public com.talnoro.a3.a3core.A3Message receive(com.talnoro.a3.a3core.CallingContext p0, com.talnoro.config.Config p1, com.talnoro.a3.a3core.MessageFormatter p2, com.talnoro.utils.Wait p3) throws InterruptedException, com.talnoro.utils.throwable.GHException {
        return null;
    }
    public void reinitialise() {
    }
    public void removeMessageListener(com.talnoro.a3.a3core.CallingContext p0, com.talnoro.a3.a3core.TransportListener p1) throws com.talnoro.utils.throwable.GHException {
    }
    public void restoreState(com.talnoro.config.Config p0) throws com.talnoro.config.ConfigException {
    }
    public boolean testTransport(StringBuilder p0, com.talnoro.ghTester.project.core.Project p1) {
        return false;
    }
}
