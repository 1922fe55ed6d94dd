/*
 * Builds and drives a Swing editor for file-publishing settings: a tag-aware file name field with
 * a browse button, plus create, append, new-line and close check boxes. The constructor runs
 * buildPanel, so every control exists before setEnabled, setListeners or the message methods are
 * called. setMessage loads a Message through a FileTransportPublisherConfig into the controls, and
 * getMessage writes the controls back through a fresh config, so the two mirror each other field
 * for field. The project delivered through onChanged is kept for the browse button, which uses it
 * to make a chosen path relative to that project.
 */
package com.talnoro.files.filecontent.ui;

import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.files.filecontent.model.FileTransportPublisherConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.project.core.Projects;
import com.talnoro.lang.Visitor;
import com.talnoro.tags.TagSupport;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.MapChangeListener;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FileTransportPublisherPane extends A3GUIPane {

    /** The root component of the GUI panel. */
    private final JPanel m_jpConfig = new JPanel();

    /** Edit field for the name of the file to write to.*/
    private ScrollingTagAwareTextField m_jtfFileName;

    private JCheckBox m_jcbAppend;

    private JCheckBox m_jcbCreateFile;

    private JCheckBox m_jcbNewLine;

    private JCheckBox m_jcbCloseFile;

    /** The file browse button.*/
    private final JButton m_jbBrowse = new JButton(GHMessages.FileTransportPublisherPane_browse);

    /**
     * Null until onChanged receives a change under the "project" key; it is read on every browse
     * click, so the latest project is used.
     */
    private Project m_project;


    /**
     * Constructs a new file transport publisher GUI panel.
     */
    public FileTransportPublisherPane(final Transport transport, final TagSupport tagSupport) {
        // The transport argument is not kept; only the tag support reaches the superclass before
        // the controls are built.
        super(tagSupport);
        // The browse button and root panel are field initialisers, so they already exist when
        // buildPanel wires them here.
        buildPanel();
    }

    @Override
    protected void buildPanel() {

         final JLabel fileNameLbl = new JLabel(GHMessages.FileTransportPublisherPane_patternOverride);
         fileNameLbl.setToolTipText(GHMessages.FileTransportPublisherPane_overrideFilename);

         m_jtfFileName = getTagSupport().createTagAwareTextField();
         m_jtfFileName.setToolTipText(GHMessages.FileTransportPublisherPane_fileNameTooltip);

         // Until setMessage runs, create and append start selected, and new line and close start
         // cleared.
         m_jcbAppend = new JCheckBox(GHMessages.FileTransportPublisherPane_append, true);
         m_jcbAppend.setToolTipText(GHMessages.FileTransportPublisherPane_appendTooltip);

         m_jcbCreateFile = new JCheckBox(GHMessages.FileTransportPublisherPane_create, true);
         m_jcbCreateFile.setToolTipText(GHMessages.FileTransportPublisherPane_createTooltip);

         m_jcbNewLine = new JCheckBox(GHMessages.FileTransportPublisherPane_newLine, false);
         m_jcbNewLine.setToolTipText(GHMessages.FileTransportPublisherPane_newLineTooltip);

         m_jcbCloseFile = new JCheckBox(GHMessages.FileTransportPublisherPane_close, false);
         m_jcbCloseFile.setToolTipText(GHMessages.FileTransportPublisherPane_closeTooltip);

         // On click, the start folder is derived from whatever the field holds at that moment,
         // with tags resolved through the tag data store; the chosen path goes through
         // Projects.relative with the current project, and the visitor writes the resulting string
         // back into the field.
         m_jbBrowse.addActionListener(new ActionListener() {

             @Override
             public void actionPerformed(final ActionEvent e) {
                 GeneralGUIUtils.browse(m_jpConfig, TaggedFilePathUtils.resolveTaggedDirectoryFromFilePath(m_jtfFileName.getText(), m_tagSupport
                     .getTagDataStore()),Projects.relative(m_project, new Visitor<String>() {

                         @Override
                         public void visit(String objectToVisit) {
                             m_jtfFileName.setText(objectToVisit);
                         }
                     }));
             }
         });


        // Thirteen columns: even indices hold components and odd indices are 5-pixel gaps, with
        // column 10 the only FILL column; rows 0 and 2 hold components around gap row 1.
        final double gap = 5;
        final double[][] sizes =
                    {
                           /* Columns. */{ TableLayout.PREFERRED, gap,
                                      TableLayout.PREFERRED, gap,
                                      TableLayout.PREFERRED, gap, TableLayout.PREFERRED,
                                      gap, TableLayout.PREFERRED, gap, TableLayout.FILL,
                                      gap, TableLayout.PREFERRED },
                                /* Rows. */
                                { TableLayout.PREFERRED, gap,
                                      TableLayout.PREFERRED }
                    };

        m_jpConfig.setLayout(new TableLayout(sizes));
        m_jpConfig.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        // The field spans "2,0,10,0", columns 2 through 10, so it lines up with the first check
        // box at column 2 and takes all spare width through column 10, leaving the browse button
        // in column 12; row 2 leaves column 0 empty, so the check boxes sit under the field rather
        // than the label.
        m_jpConfig.add(fileNameLbl, "0,0");
        m_jpConfig.add(m_jtfFileName, "2,0,10,0");
        m_jpConfig.add(m_jbBrowse, "12,0");
        m_jpConfig.add(m_jcbCreateFile, "2,2");
        m_jpConfig.add(m_jcbAppend, "4,2");
        m_jpConfig.add(m_jcbNewLine, "6,2");
        m_jpConfig.add(m_jcbCloseFile, "8,2");
    }

    @Override
    protected JComponent getEditorComponent() {
        return m_jpConfig;
    }

    /**
     * Sets the enabled state of the components that constitute this GUI panel.
     *
     * @param enabled
     *            <code>true</code> to enable the components, <code>false</code>
     *            to disable them.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        m_jtfFileName.setEnabled(enabled);
        m_jbBrowse.setEnabled(enabled);
        m_jcbAppend.setEnabled(enabled);
        m_jcbCreateFile.setEnabled(enabled);
        m_jcbNewLine.setEnabled(enabled);
        m_jcbCloseFile.setEnabled(enabled);
    }

    @Override
    public void setListeners(final ListenerFactory listenerFactory) {
        // Each control gets its own listener from the factory; Swing fires check box action events
        // on user clicks, not on setSelected, so setMessage loading values does not reach the
        // check box listeners.
        m_jtfFileName.getDocument().addDocumentListener(listenerFactory.createDocumentListener());
        m_jcbAppend.addActionListener(listenerFactory.createActionListener());
        m_jcbCreateFile.addActionListener(listenerFactory.createActionListener());
        m_jcbNewLine.addActionListener(listenerFactory.createActionListener());
        m_jcbCloseFile.addActionListener(listenerFactory.createActionListener());
    }

    @Override
    public void setMessage(final Message msg) {
        // A fresh config is filled from msg, then each control is set from it, replacing the
        // constructor defaults.
        final FileTransportPublisherConfig publisherConfig = new FileTransportPublisherConfig();
        publisherConfig.setFromMessage(msg);

        m_jtfFileName.setText(publisherConfig.getFileName());
        m_jcbAppend.setSelected(publisherConfig.isAppend());
        m_jcbCreateFile.setSelected(publisherConfig.isCreateFile());
        m_jcbNewLine.setSelected(publisherConfig.isNewLine());
        m_jcbCloseFile.setSelected(publisherConfig.isCloseFile());
    }

    /**
     * Inverse of setMessage: the field text is stored as typed, with no tag resolution here, and
     * the config then writes all five values into msg.
     */
    public void getMessage(final Message msg) {
        final FileTransportPublisherConfig publisherConfig = new FileTransportPublisherConfig();
        publisherConfig.setFileName(m_jtfFileName.getText());
        publisherConfig.setAppend(m_jcbAppend.isSelected());
        publisherConfig.setCreateFile(m_jcbCreateFile.isSelected());
        publisherConfig.setNewLine(m_jcbNewLine.isSelected());
        publisherConfig.setCloseFile(m_jcbCloseFile.isSelected());
        publisherConfig.getMessage(msg);
    }

    @Override
    public void onChanged(final MapChangeListener.Change change) {
        // Only the "project" key is handled and others are ignored; the value is cast to Project,
        // so a null value clears m_project and a value of another type throws ClassCastException.
        if("project".equals(change.getKey())) {
            m_project = (Project) change.getMap().get(change.getKey());
        }
    }
}
