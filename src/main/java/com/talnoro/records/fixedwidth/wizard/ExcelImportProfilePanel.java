/*
 * Lets the user edit an Excel import profile: a name field, an example-file path field with a
 * browse button, and a rules table panel below them. Each edit to the example path is passed
 * straight to the rules table panel, so the rules table always works against the path currently
 * shown in the field. The panel keeps no copy of the profile it was built from. getProfile reads
 * the three editors and builds a new profile on each call.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.files.filecontent.model.FileTransportConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.project.core.Projects;
import com.talnoro.lang.Visitor;
import com.talnoro.swing.DocumentAdapter;
import com.talnoro.swing.SwingFactory;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * A panel for editing an {@link ExcelImportProfile}
 */
public class ExcelImportProfilePanel extends JPanel {
    /**
     * Receives the profile's example path when it is created, and each later change to the path
     * field through the listener added in X_addListeners.
     */
    private final ExcelImportRulesTablePanel m_rulesTablePanel;
    /**
     * 50 is the preferred width of the field in columns, not a limit on the length of the text.
     */
    private final JTextField m_nameField = new JTextField(50);
    private final ScrollingTagAwareTextField m_exampleFile;
    private final JButton m_browse;

    public ExcelImportProfilePanel(Window parent, ExcelImportProfile profile, TagDataStore tds, Project project, TaggedFilePathUtils.BaseDirectory baseDirectory) {
        m_rulesTablePanel = new ExcelImportRulesTablePanel(tds, profile.getRules(), profile.getExampleFilePath(), baseDirectory);
        m_nameField.setText( profile.getName() );
        m_exampleFile = new ScrollingTagAwareTextField(tds);
        m_exampleFile.setText( profile.getExampleFilePath() );
        m_browse = new JButton(new Browse(tds, project));

        // Listeners are attached only after the initial setText above, so filling the field does
        // not send the path to the rules panel again; that panel already got it in its
        // constructor.
        X_build();
        X_addListeners();
    }

    private void X_addListeners() {
        m_exampleFile.getDocument().addDocumentListener(new DocumentAdapter.Builder(){
            protected void onUpdate(DocumentEvent e) {
                m_rulesTablePanel.setExampleFilePath(m_exampleFile.getText());
            }}.all().build());
    }

    /**
     * Builds a new profile from whatever the editors hold at the moment of the call, so repeated
     * calls can return different profiles if the user keeps editing.
     */
    public ExcelImportProfile getProfile() {
        return new ExcelImportProfile(m_nameField.getText(), m_rulesTablePanel.getRules(), m_exampleFile.getText()) ;
    }
    
    private void X_build() {
        // TableLayout uses -1 for a fill size and -2 for a preferred size, so the single column
        // and the rules-table row take all spare space, while the name and file rows keep their
        // natural height with 5-pixel gaps between them.
        setLayout(new TableLayout(
                new double [][] {{-1},
                	{
                	 -2,   //name
                	 5,    //gap
                	 -2,   //example file
                	 5,
                	 -1    //rules table
                }}
        ));
        
        JPanel namePanel = X_createNamePanel();
        namePanel.setBorder(GeneralGUIUtils.emptyBorder());
        add(namePanel, "0,0");
        
        JPanel filePanel = X_createFilePanel();
        filePanel.setBorder(GeneralGUIUtils.emptyBorder());
        add(filePanel, "0,2");
        
        m_rulesTablePanel.setBorder(SwingFactory.createTitledBorder(GHMessages.ExcelImportProfilePanel_rules));
        add(m_rulesTablePanel, "0,4");
    }

    private JPanel X_createNamePanel() {
        JPanel namePanel = new JPanel(new TableLayout(new double [][]{
	            {
	                -2,   //name
	                5,    //gap
	                -1    //text
	            },
	            {-2}}));
        namePanel.add(new JLabel(GHMessages.ExcelImportProfilePanel_name), "0,0");
        namePanel.add(m_nameField, "2,0");
        return namePanel;
    }

    private JPanel X_createFilePanel() {
        JPanel filePanel = new JPanel(new TableLayout(new double [][]{
                {    
                    -2,   //label 
                    5,    //gap
                    -1,   //text
                    5,    //gap
                    -2    //button
                },
                {-2}}));
        filePanel.add(new JLabel(GHMessages.ExcelImportProfilePanel_exampleFile), "0,0");
        filePanel.add(m_exampleFile, "2,0");
        filePanel.add(m_browse, "4,0");
        return filePanel;
    }


    /**
     * Inner class, so it can read and write m_exampleFile of the enclosing panel; the label comes
     * from the messages bundle.
     */
    private class Browse extends AbstractAction {
        private final TagDataStore m_tds;

        private final Project m_project;

        public Browse(TagDataStore tds, Project project) {
            super(GHMessages.ExcelImportProfilePanel_browse);
            m_tds = tds;
            m_project = project;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // Starts the file chooser in the directory of the path currently typed; the tag data
            // store is passed in because the path may contain tags that need to be resolved first.
            String dirName = FileTransportConfig.getUntaggedDirectoryName(m_exampleFile.getText(), m_tds);

            // The visitor is wrapped by Projects.relative before it is handed to the browse
            // helper, so the text it receives goes through the project-relative wrapper first.
            GeneralGUIUtils.browse(ExcelImportProfilePanel.this, 
                                   dirName, 
                                   Projects.relative(m_project, new Visitor<String>(){
                                       @Override
                                       public void visit(String text) {
                                           // Setting the text fires the document listener, so a
                                           // browsed file also updates the rules table panel's
                                           // example path.
                                           m_exampleFile.setText(text);
                                   }}));
        }
    }

}
