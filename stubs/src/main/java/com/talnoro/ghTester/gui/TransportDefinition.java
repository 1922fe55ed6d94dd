// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.utils.throwable.GHException;

/** A transport resource: its name and the settings its template creates the transport from. */
public class TransportDefinition implements EditableResource {
    private final Project m_project;
    private final TransportTemplate m_template;
    private final Config m_state = new SimpleXMLConfig("transport");
    private String m_id;
    private String m_name;

    public TransportDefinition(Project project, TransportTemplate template, boolean p2) {
        m_project = project;
        m_template = template;
    }

    public EditableResource create(Project project) {
        return new TransportDefinition(project, m_template, false);
    }

    public String getID() {
        return m_id;
    }

    public void setID(String id) {
        m_id = id;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public Project getProject() {
        return m_project;
    }

    public TransportTemplate getTransportTemplate() {
        return m_template;
    }

    @Override
    public String getType() {
        return null;
    }

    public void restoreTransportState(Config config) {
        m_state.clear();
        config.copyTo(m_state);
    }

    public void saveTransportState(Config config) {
        m_state.copyTo(config);
    }

    /** The transport the saved settings describe. */
    public Transport createTransport() throws GHException {
        Config state = new SimpleXMLConfig("transport");
        saveTransportState(state);
        Transport transport = m_template.create(state);
        transport.setID(m_id);
        transport.setDisplayName(m_name);
        return transport;
    }
}
