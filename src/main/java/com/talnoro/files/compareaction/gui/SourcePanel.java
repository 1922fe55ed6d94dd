/*
 * Edits one FileSource: a resource selector picks the file transport resource and a tag-aware text
 * field holds the file path. The widgets are filled from the source before any listener is
 * attached; afterwards each resource selection and each edit to the path text is written straight
 * back into the source. A Browse button opens a chooser starting from the directory of the current
 * untagged path and places the result in the text field, which then updates the source through the
 * same document listener.
 */
package com.talnoro.files.compareaction.gui;

import com.talnoro.files.compareaction.model.FileSource;
import com.talnoro.files.filecontent.model.FileTransportConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.component.model.ComponentTreeModel;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.gui.resourceselection.ResourceSelectionPanel;
import com.talnoro.ghTester.gui.resourceselection.ResourceSelectionPanelBuilder;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.project.core.Projects;
import com.talnoro.lang.Visitor;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.eclipse.core.runtime.IAdaptable;

class SourcePanel extends JPanel {
    private final ResourceSelectionPanel m_sourceSelector;
    private final JButton m_fileBrowse;
    private final ScrollingTagAwareTextField m_filenameField;
    /**
     * The model this panel writes into; it is not copied, so edits are visible to anyone else
     * holding it.
     */
    private final FileSource m_source;

    public SourcePanel(IAdaptable input, Project project, TagDataStore tagDataStore, FileSource source) {
        m_source = source;
        m_sourceSelector = X_createResourceSelector(input, project);
        m_fileBrowse = new JButton(GHMessages.SourcePanel_browse);
        m_filenameField = new ScrollingTagAwareTextField(tagDataStore);

        // Restoring runs before X_addListeners, so setting the text and reference here does not
        // write the same values back into m_source.
        X_restoreState();
        X_buildPanel();
        X_addListeners(project, tagDataStore);
    }

    private void X_buildPanel() {
        // Columns are label, gap, field, gap, stretch area, gap, button; rows 4 and 6 hold no
        // components and take the remaining height, keeping the two used rows at the top.
        setLayout(new TableLayout(new double[][] {
                { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED },
                { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5, 0.5 }
            }));
        add(new JLabel(GHMessages.SourcePanel_source), "0,0");
        // The selector spans columns 2 to 6, while the filename field spans 2 to 4 so the Browse
        // button fits in column 6 beside it.
        add(m_sourceSelector, "2,0,6,0");
        add(new JLabel(GHMessages.SourcePanel_filename), "0,2");
        add(m_filenameField, "2,2,4,2");
        add(m_fileBrowse, "6,2");
    }

    private void X_addListeners(Project project, TagDataStore tagDataStore) {
        m_fileBrowse.addActionListener(X_createBrowseListener(project, tagDataStore));
        m_sourceSelector.addPropertyChangeListener("resourceSelected", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                m_source.setSourceRef(m_sourceSelector.getResourceReference());
            }
        });
        // All three document callbacks copy the whole current text, so every insertion or deletion
        // leaves the source holding the field's exact contents.
        m_filenameField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                m_source.setFilePath(m_filenameField.getText());
            }
            @Override
            public void insertUpdate(DocumentEvent e) {
                m_source.setFilePath(m_filenameField.getText());
            }
            @Override
            public void changedUpdate(DocumentEvent e) {
                m_source.setFilePath(m_filenameField.getText());
            }
        });
    }

    private ResourceSelectionPanel X_createResourceSelector(IAdaptable input, Project project) {
        ResourceSelectionPanelBuilder builder = new ResourceSelectionPanelBuilder(this, project);
        builder.setUnfilteredModel(input.getAdapter(ComponentTreeModel.class));
        // Only resources of this type can be chosen in the selector.
        builder.setSelectableTypes(Collections.singleton("file_contents_transport")); //$NON-NLS-1$
        return builder.build();
    }

    private ActionListener X_createBrowseListener(final Project project, final TagDataStore tagDataStore) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The starting directory comes from the current text with tags resolved by the tag
                // store; the visitor passed through Projects.relative writes the chosen value into
                // the field, and the document listener then stores it in the source.
                GeneralGUIUtils.browse(SourcePanel.this,
                        FileTransportConfig.getUntaggedDirectoryName(m_filenameField.getText(), tagDataStore),
                        Projects.relative(project, new Visitor<String>() {

                            @Override
                            public void visit(String t) {
                                m_filenameField.setText(t);
                            }}));
            }
        };
    }

    private void X_restoreState() {
        m_sourceSelector.setResourceReference(m_source.getSourceRef());
        m_filenameField.setText(m_source.getFilePath());
    }

    /**
     * Reads the widget rather than m_source; both hold the same value once a selection event has
     * been handled.
     */
    public ResourceReference getSource() {
        return m_sourceSelector.getResourceReference();
    }

    public String getFilename() {
        return m_filenameField.getText();
    }
}
