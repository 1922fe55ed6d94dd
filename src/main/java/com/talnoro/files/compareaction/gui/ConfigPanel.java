/*
 * A configuration panel that stacks four titled sections in one column: editors for the left and
 * right file sources, the record mapping panel and the derived fields panel. It hands each section
 * the same properties, project and tag store, then lays them out.
 */
package com.talnoro.files.compareaction.gui;

import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.swing.SwingFactory;
import com.talnoro.tags.TagDataStore;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import org.eclipse.core.runtime.IAdaptable;

class ConfigPanel extends JPanel {
    private final SourcePanel m_firstSourcePanel;
    private final SourcePanel m_secondSourcePanel;
    private final RecordMappingsPanel m_recordMappingsPanel;
    private final DerivedFieldsPanel m_derivedColumnsPanel;

    public ConfigPanel(IAdaptable input, Project project, TagDataStore tagDataStore, FileCompareProperties properties) {
        m_firstSourcePanel = new SourcePanel(input, project, tagDataStore, properties.getLeftFileSource());
        m_secondSourcePanel = new SourcePanel(input, project, tagDataStore, properties.getRightFileSource());
        m_recordMappingsPanel = new RecordMappingsPanel(properties, project);
        m_derivedColumnsPanel = new DerivedFieldsPanel(properties, tagDataStore, project);

        X_buildPanel();
    }

    private void X_buildPanel() {
        // Both source panels take their preferred height, and the derived fields panel gets half
        // of the height left over. The 0.5 row is a relative size in TableLayout, and the mappings
        // panel fills whatever remains.
        setLayout(new TableLayout(new double[][]{
                { TableLayout.FILL, },
                { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5, 0.5 }
        }));

        // The left source is titled "compare" and the right "with", which matches the left/right
        // order used by the assert panel.
        m_firstSourcePanel.setBorder(SwingFactory.createTitledBorder(GHMessages.ConfigPanel_compare));
        m_secondSourcePanel.setBorder(SwingFactory.createTitledBorder(GHMessages.ConfigPanel_with));
        m_recordMappingsPanel.setBorder(SwingFactory.createTitledBorder(GHMessages.ConfigPanel_recordMapping));
        m_derivedColumnsPanel.setBorder(SwingFactory.createTitledBorder(GHMessages.ConfigPanel_derivedField));

        add(m_firstSourcePanel, "0,0");
        add(m_secondSourcePanel, "0,2");
        add(m_recordMappingsPanel, "0,4");
        add(m_derivedColumnsPanel, "0,6");
    }
}
