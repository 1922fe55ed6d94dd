/*
 * Builds a Swing pane for configuring a file consumer: a tag-aware file-name field, a browse
 * button and an ignore-existing-records checkbox, all in one TableLayout row. Values move between
 * the widgets and a new FileTransportConsumerConfig in each direction: setMessage and restoreState
 * fill the widgets, while getMessage and saveState read them back. The browse handler reads the
 * project that contextAttributeChanged stores, so that attribute needs to be set before a file is
 * picked. The checkbox stays disabled whenever the transport config is single-record.
 */
package com.talnoro.files.filecontent.ui;

import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.config.Config;
import com.talnoro.files.filecontent.model.FileTransport;
import com.talnoro.files.filecontent.model.FileTransportConfig;
import com.talnoro.files.filecontent.model.FileTransportConsumerConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.tags.TagSupport;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.ContextInfo;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds the pane that allows a consumer of messages from a file to be 
 * configured: the file to consume from and whether existing records in it
 * are ignored.
 */
public class FileTransportSubscriberPane extends A3GUIPane {

	private final JPanel m_jpConfig = new JPanel();
	private ScrollingTagAwareTextField m_jtfFileName;
	private JCheckBox m_jcbIgnoreExisting;

	private final JButton m_jbBrowse = new JButton(GHMessages.FileTransportSubscriberPane_browse);
	private final FileTransport m_fileTransport;
	/**
	 * Set only by contextAttributeChanged when the "project" attribute arrives; null until then.
	 */
	private Project m_project;

	public FileTransportSubscriberPane(Transport t, TagSupport ts) {
		super(ts);
		// The transport passed in must be a FileTransport, or this cast throws ClassCastException
		// during construction.
		m_fileTransport = (FileTransport)t;
		buildPanel();
	}
	
	protected void buildPanel() {
		final JLabel fileNameLbl = new JLabel(GHMessages.FileTransportSubscriberPane_filename);
		m_jtfFileName = getTagSupport().createTagAwareTextField();
		m_jtfFileName.setToolTipText(GHMessages.FileTransportSubscriberPane_filenameTooltip);
		
		m_jcbIgnoreExisting = new JCheckBox(GHMessages.FileTransportSubscriberPane_ignoreExistingRecords, false);
		m_jcbIgnoreExisting.setToolTipText(GHMessages.FileTransportSubscriberPane_ignoreExistingRecordsTooltip);
		
		m_jbBrowse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String currFileName = m_jtfFileName.getText();						
				// The chooser opens in the directory of the current field value, with any tags in
				// that path resolved through the tag data store.
				String currDir = TaggedFilePathUtils.resolveTaggedDirectoryFromFilePath(currFileName, m_tagSupport.getTagDataStore());
				JFileChooser fileChooser = new JFileChooser(currDir);
				int showOpenDialog = fileChooser.showOpenDialog(m_jpConfig);
				if (showOpenDialog != JFileChooser.CANCEL_OPTION) {
					// we're going to set it to be the tagged version if they selected a file underneath the project
					
					m_jtfFileName.setText(TaggedFilePathUtils.createTagReplacedPath(fileChooser.getSelectedFile().toURI(), 
							m_project.getProjectRootURI(), "PROJECT/ROOT_DIRECTORY"));
				}

			}
		});

		// Columns alternate between content and 5-pixel gaps: the label sits in column 0, the FILL
		// file field in column 2 taking any spare width, the button in column 4 and the checkbox
		// in column 6, while the later columns stay empty.
		double[][] sizes = {{TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED,5, TableLayout.PREFERRED,5, TableLayout.PREFERRED,5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED},
							{TableLayout.PREFERRED}};
		
		
		m_jpConfig.setLayout(new TableLayout(sizes));
		m_jpConfig.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
		m_jpConfig.add(fileNameLbl, "0,0");
		m_jpConfig.add(m_jtfFileName, "2,0");
		m_jpConfig.add(m_jbBrowse, "4,0");
		m_jpConfig.add(m_jcbIgnoreExisting, "6,0");
		
		
		// The transport config is read once, at build time, to set the checkbox's initial enabled
		// state.
		FileTransportConfig ftConfig = m_fileTransport.getTransportConfig(); 
		// Ignoring existing records is not offered when the transport is configured for a single
		// record.
		m_jcbIgnoreExisting.setEnabled(!ftConfig.isSingleRecord());
	}

	protected JComponent getEditorComponent() {
		return m_jpConfig;
	}

	public void setEnabled(boolean enabled) {
		m_jpConfig.setEnabled(enabled);		
		m_jtfFileName.setEnabled(enabled);
		m_jbBrowse.setEnabled(enabled);
		// Enabling the pane still keeps the checkbox off for single-record transports, which
		// matches the rule applied in buildPanel.
		m_jcbIgnoreExisting.setEnabled(enabled && !m_fileTransport.getTransportConfig().isSingleRecord());
	}

	public void setListeners(ListenerFactory factory) {
		// Text edits and checkbox clicks are reported through listeners made by the factory; the
		// browse button gets none, but its change to the text still fires the document listener.
		m_jtfFileName.getDocument().addDocumentListener(factory.createDocumentListener());

		m_jcbIgnoreExisting.addActionListener(factory.createActionListener());
	}

	public void setMessage(Message message) {
		// A consumer config reads the message fields, so the pane itself never depends on how the
		// message stores the file name or the flag.
		FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
		consumerConfig.setFromMessage(message);
		m_jtfFileName.setText(consumerConfig.getFileName());
		m_jcbIgnoreExisting.setSelected(consumerConfig.isIgnoreExisting());
	}

	public void getMessage(Message message) {
		FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
		consumerConfig.setFileName(m_jtfFileName.getText());
		consumerConfig.setIgnoreExisting(m_jcbIgnoreExisting.isSelected());
		consumerConfig.getMessage(message);
	}
	
	public void contextAttributeChanged(ContextInfo context, String attribute) {
		// get the current project so we can show files relative to the current project
		
		if ("project".equals(attribute)) {
			// Only the "project" attribute is used; changes to any other attribute are ignored.
			m_project = (Project)context.getAttribute(attribute);				 
		}
	}

	@Override
	public void saveState(Config config) {
		// Uses the same widget-to-config mapping as getMessage but writes to a Config, so the two
		// must be kept in step when a field is added.
		FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
		consumerConfig.setFileName(m_jtfFileName.getText());
		consumerConfig.setIgnoreExisting(m_jcbIgnoreExisting.isSelected());
		consumerConfig.saveState(config);
	}

	public void restoreState(Config config) {
		FileTransportConsumerConfig consumerConfig = new FileTransportConsumerConfig();
		// Mirrors setMessage, filling both widgets from the restored config.
		consumerConfig.restoreState(config);
		m_jtfFileName.setText(consumerConfig.getFileName());
		m_jcbIgnoreExisting.setSelected(consumerConfig.isIgnoreExisting());
	}
}
