/*
 * Provides the Swing panel for a file transport's consumer settings: a file name override with a
 * browse button, a polling interval, and the ignore-existing and delete-after-processing flags.
 * setMessage/getMessage and restoreState/saveState each build a fresh FileTransportConsumerConfig
 * and copy the same four values between it and the widgets. Because of that, the config class
 * alone decides how the values map onto a Message or a Config. The project used when browsing
 * arrives through onChanged under the "project" key.
 */
package com.talnoro.files.filecontent.ui;

import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.config.Config;
import com.talnoro.files.filecontent.FileTransportConstants;
import com.talnoro.files.filecontent.model.FileTransportConsumerConfig;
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

public class FileTransportConsumerPane extends A3GUIPane  {
    private final JPanel configPanel = new JPanel();

    /**
     * Created in buildPanel rather than at declaration, because they are made through the tag
     * support that the superclass constructor receives.
     */
    private ScrollingTagAwareTextField fileNameField;
    private ScrollingTagAwareTextField retryIntervalField;
    private final JCheckBox ignoreExistingCheckBox = new JCheckBox();
    private final JCheckBox deleteAfterProcessingCheckBox = new JCheckBox();
    private final JButton browse = new JButton(GHMessages.FileTransportConsumerPane_browse);
    /**
     * Null until onChanged delivers a "project" entry; the browse action passes it to
     * Projects.relative.
     */
    private Project m_project;

    public FileTransportConsumerPane(final Transport t, TagSupport ts) {
        super(ts);
        buildPanel();
    }

    protected void buildPanel() {
        JLabel fileNameLbl = new JLabel(GHMessages.FileTransportConsumerPane_patternOverride);
        fileNameLbl.setToolTipText(GHMessages.FileTransportConsumerPane_overrideFilename);
        fileNameField = getTagSupport().createTagAwareTextField();
        fileNameField.setToolTipText(GHMessages.FileTransportConsumerPane_filenameTooltip);

        JLabel retryLabel = new JLabel(GHMessages.FileTransportConsumerPane_pollingInterval);
        retryLabel.setToolTipText(FileTransportConstants.POLLING_INTERVAL_TOOLTIP);
        retryIntervalField = getTagSupport().createTagAwareTextField();
        retryIntervalField.setToolTipText(FileTransportConstants.POLLING_INTERVAL_TOOLTIP);

        JLabel ignoreExistingLabel = new JLabel(GHMessages.FileTransportConsumerPane_ignoreExisting);
        ignoreExistingLabel.setToolTipText(GHMessages.FileTransportConsumerPane_ignoreExistingTooltip);

        ignoreExistingCheckBox.setToolTipText(GHMessages.FileTransportConsumerPane_ignoreExistingTooltip);

        JLabel deleteAfterProcessingLabel = new JLabel(GHMessages.FileTransportConsumerPane_deleteAfterProcessing);
        deleteAfterProcessingLabel.setToolTipText(GHMessages.FileTransportConsumerPane_deleteAfterProcessingTooltip);

        deleteAfterProcessingCheckBox.setToolTipText(GHMessages.FileTransportConsumerPane_deleteAfterProcessingTooltip);

        // Browsing starts from the directory resolved from the field's current text through the
        // tag data store; the chosen path goes through Projects.relative with the current project
        // to a visitor that writes it into fileNameField.
        browse.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // Start browsing from the resolved directory of the current file name
                GeneralGUIUtils.browse(configPanel,
                                       TaggedFilePathUtils.resolveTaggedDirectoryFromFilePath(fileNameField.getText(), m_tagSupport.getTagDataStore()),
                                       Projects.relative(m_project, new Visitor<String>() {
                    @Override
                    public void visit(String text) {
                        fileNameField.setText(text);
                    }
                }));
            }
        });

        // Columns are label, 5px gap, stretching field, 5px gap, button; rows are the four
        // settings with 5px or 10px gaps between them.
        double[][] sizes = { { TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED },// columns
                { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED } }; // rows

        configPanel.setLayout(new TableLayout(sizes));
        configPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        configPanel.add(fileNameLbl, "0,0"); //$NON-NLS-1$
        configPanel.add(fileNameField, "2,0"); //$NON-NLS-1$
        configPanel.add(browse, "4,0"); //$NON-NLS-1$

        configPanel.add(retryLabel, "0,2"); //$NON-NLS-1$
        // The constraint "2,2,4,2" spans the interval field over columns 2 to 4, since this row
        // has no button.
        configPanel.add(retryIntervalField, "2,2,4,2"); //$NON-NLS-1$

        configPanel.add(ignoreExistingLabel, "0,4"); //$NON-NLS-1$
        configPanel.add(ignoreExistingCheckBox, "2,4"); //$NON-NLS-1$

        configPanel.add(deleteAfterProcessingLabel, "0,6"); //$NON-NLS-1$
        configPanel.add(deleteAfterProcessingCheckBox, "2,6"); //$NON-NLS-1$

    }

    @Override
    protected JComponent getEditorComponent() {
        return configPanel;
    }

    /**
     * Toggles every input, including the browse button; the labels are left unchanged.
     */
    public void setEnabled(boolean enabled) {
        browse.setEnabled(enabled);
        fileNameField.setEnabled(enabled);
        retryIntervalField.setEnabled(enabled);
        ignoreExistingCheckBox.setEnabled(enabled);
        deleteAfterProcessingCheckBox.setEnabled(enabled);

    }

    @Override
    public void setListeners(ListenerFactory factory) {
        fileNameField.getDocument().addDocumentListener(factory.createDocumentListener());
        retryIntervalField.getDocument().addDocumentListener(factory.createDocumentListener());
        ignoreExistingCheckBox.addChangeListener(factory.createChangeListener());
        deleteAfterProcessingCheckBox.addChangeListener(factory.createChangeListener());
    }

    @Override
    public void setMessage(Message message) {
        FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
        consumerConfig.setFromMessage(message);
        this.fileNameField.setText(consumerConfig.getFileName());
        this.retryIntervalField.setText(consumerConfig.getPollingInterval());
        this.ignoreExistingCheckBox.setSelected(consumerConfig.isIgnoreExisting());
        this.deleteAfterProcessingCheckBox.setSelected(consumerConfig.isDeleteAfterProcessing());

    }

    @Override
    public void getMessage(Message message) {
        FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
        consumerConfig.setFileName(this.fileNameField.getText());
        consumerConfig.setPollingInterval(this.retryIntervalField.getText());
        consumerConfig.setIgnoreExisting(this.ignoreExistingCheckBox.isSelected());
        consumerConfig.setDeleteAfterProcessing(this.deleteAfterProcessingCheckBox.isSelected());
        consumerConfig.getMessage(message);
    }

    @Override
    public void onChanged(MapChangeListener.Change change) {
        if ("project".equals(change.getKey())) { //$NON-NLS-1$
            m_project = (Project)change.getMap().get(change.getKey());
        }
    }

    @Override
    public void saveState(Config config) {
        FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
        consumerConfig.setFileName(fileNameField.getText());
        consumerConfig.setPollingInterval(retryIntervalField.getText());
        consumerConfig.setIgnoreExisting(ignoreExistingCheckBox.isSelected());
        consumerConfig.setDeleteAfterProcessing(deleteAfterProcessingCheckBox.isSelected());
        consumerConfig.saveState(config);
    }

    @Override
    public void restoreState(Config config) {
        FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
        consumerConfig.restoreState(config);
        fileNameField.setText(consumerConfig.getFileName());
        retryIntervalField.setText(consumerConfig.getPollingInterval());
        ignoreExistingCheckBox.setSelected(consumerConfig.isIgnoreExisting());
        deleteAfterProcessingCheckBox.setSelected(consumerConfig.isDeleteAfterProcessing());

    }
}
