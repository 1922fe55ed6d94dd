// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.schema.wizard;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.talnoro.a3.a3utils.nodeformatters.NodeFormatterManager;
import com.talnoro.ghTester.applicationmodel.IApplicationItem;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.schema.Root;
import com.talnoro.schema.Schema;
import com.talnoro.utils.genericGUI.comboboxes.MRUHistorySource;
import com.talnoro.wizard.WizardContext;
import com.talnoro.wizard.WizardPanel;

/**
 * The schema wizard's page: the project's schemas (each resource of the project folder that gives
 * one) and the roots of the one picked. Its node formatter is the one registered for the
 * resource's type.
 */
public abstract class SchemaSelectionWizardPanel extends WizardPanel {
    private final Project m_project;
    private final JList<String> m_schemas;
    private final JComboBox<String> m_roots = new JComboBox<>();

    public SchemaSelectionWizardPanel(Project project, MRUHistorySource history, SchemaFilterParameter filter) {
        setLayout(new BorderLayout(0, 5));
        m_project = project;
        List<String> ids = new ArrayList<>();
        String[] files = new File(project.getProjectRootPath()).list();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (String id : files) {
                if (project.getSchemaProvider().getSource(id) != null) {
                    ids.add(id);
                }
            }
        }
        m_schemas = new JList<>(ids.toArray(new String[0]));
        m_schemas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_schemas.addListSelectionListener(e -> X_showRoots(null));
        JPanel root = new JPanel(new BorderLayout(5, 0));
        root.add(new JLabel("Root"), BorderLayout.WEST);
        root.add(m_roots, BorderLayout.CENTER);
        add(new JLabel("Schema"), BorderLayout.NORTH);
        add(new JScrollPane(m_schemas), BorderLayout.CENTER);
        add(root, BorderLayout.SOUTH);
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean canFinish() {
        return true;
    }

    /** Shows the wizard's starting schema and root selected. */
    @Override
    protected void panelAdded() {
        WizardContext context = getWizardContext();
        m_schemas.setSelectedValue(context.getAttribute(SchemaWizard.SCHEMA), true);
        X_showRoots((String) context.getAttribute(SchemaWizard.ROOT));
    }

    /** Puts the schema, root and node formatter picked in the wizard's context; both must be picked. */
    @Override
    public boolean validateFinish(List<String> errors) {
        String schemaID = m_schemas.getSelectedValue();
        if (schemaID == null || m_roots.getSelectedItem() == null) {
            errors.add("Pick a schema and a root.");
            return false;
        }
        IApplicationItem item = m_project.getApplicationModel().getItem(schemaID);
        String type = item == null ? null : item.getType();
        WizardContext context = getWizardContext();
        context.setAttribute(SchemaWizard.SCHEMA, schemaID);
        context.setAttribute(SchemaWizard.ROOT, m_roots.getSelectedItem());
        context.setAttribute(SchemaWizard.NODE_FORMATTER, NodeFormatterManager.getInstance().isNodeFormatterRegistered(type) ? type : null);
        return true;
    }

    private void X_showRoots(String selected) {
        m_roots.removeAllItems();
        String schemaID = m_schemas.getSelectedValue();
        Schema schema = schemaID == null ? null : m_project.getSchemaProvider().getSchema(schemaID);
        if (schema != null) {
            for (Object root : schema.getRoots().getChildren()) {
                m_roots.addItem(((Root) root).getID());
            }
        }
        if (selected != null) {
            m_roots.setSelectedItem(selected);
        }
    }
}
