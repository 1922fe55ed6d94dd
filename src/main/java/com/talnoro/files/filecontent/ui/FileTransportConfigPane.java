/*
 * Provides the Swing editor for a file transport's settings, laid out as four tabs: general
 * settings (directory, file-name pattern and encoding), consuming (last-modification delay, ignore
 * flag and packetiser panel), producing (newline style) and compare (file schema selector). The
 * constructor fills the combo boxes and creates the tag-aware fields before calling buildPanel
 * last, because buildPanel adds those fields to panels. restoreState and saveState both pass
 * through a fresh FileTransportConfig to move values between a Config and the widgets. The file
 * schema selector exists only once initResourceSelection has run with non-null models, and both
 * state methods skip the schema reference until then. The project used by the browse button
 * arrives later through onChanged.
 */
package com.talnoro.files.filecontent.ui;

import com.talnoro.a3.a3GUI.TransportPacketiserPane;
import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.config.Config;
import com.talnoro.encoding.NewLineSettings;
import com.talnoro.files.filecontent.model.FileTransportConfig;
import com.talnoro.files.filecontent.packetiser.NoContentPacketiser;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.applicationmodel.ui.ApplicationModelUIStateModel;
import com.talnoro.ghTester.component.model.ComponentTreeModel;
import com.talnoro.ghTester.component.ui.ComponentTreeRenderer;
import com.talnoro.ghTester.gui.resourceselection.LogicalRenderingStrategy;
import com.talnoro.ghTester.gui.resourceselection.ResourceLabel;
import com.talnoro.ghTester.gui.resourceselection.ResourceSelectionPanel;
import com.talnoro.ghTester.gui.resourceselection.ResourceSelectionPanelBuilder;
import com.talnoro.ghTester.gui.resourceviewer.transporteditor.UsesResourceSelection;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.tags.TagSupport;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.CharacterSets;
import com.talnoro.utils.MapChangeListener;
import com.talnoro.utils.gui.EncodingsComboBox;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class FileTransportConfigPane extends A3GUIPane implements PropertyChangeListener, UsesResourceSelection {
    /**
     * Read only by the encoding combo box's tooltip override below.
     */
    private static final String ENCODINGS_TOOLTIP = GHMessages.FileTransportConfigPane_encodingsToolTip;

    private final JPanel mainPanel = new JPanel();

    private final ScrollingTagAwareTextField directoryField;

    private final ScrollingTagAwareTextField fileNamePatternField;

    private final JButton browseButton = new JButton(GHMessages.FileTransportConfigPane_browse);
    /**
     * Starts with no items; the constructor adds every character set reported by CharacterSets and
     * then selects UTF-8.
     */
    private final EncodingsComboBox encodingsCB = new EncodingsComboBox(new String[0]) {
        @Override
        protected String getValidToolTipText() {
            return ENCODINGS_TOOLTIP;
        }
    };

    private final TransportPacketiserPane packetiserPane;

    private final ScrollingTagAwareTextField lastModDelayField;

    private final JComboBox<String> newLineCB = new JComboBox<String>();

    /**
     * Stays null until initResourceSelection receives non-null tree and state models, so
     * restoreState and saveState neither show nor store a schema reference before that.
     */
    private ResourceSelectionPanel rspFileSchema = null;
    private final JPanel fileSchemaPanel = new JPanel(new BorderLayout());
    private final JTabbedPane tabbedPane = new JTabbedPane();
    /**
     * Root component returned by getEditorComponent; it holds the tabbed pane and is also handed
     * to ResourceSelectionPanelBuilder when the schema selector is built.
     */
    private final JPanel component = new JPanel();
    private final JCheckBox ignoreLastModificationOption = new JCheckBox();
    /**
     * Set from the "project" entry in onChanged and read by the browse action to turn the chosen
     * directory into a path based on the project root.
     */
    private Project project;

    /**
     * Kept as a field so the same instance can be removed from an old schema selector before a new
     * one is built; any "resourceSelected" change on the selector marks this editor's contents as
     * changed.
     */
    private final PropertyChangeListener resourcelistener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Fire 'contents changed' event
			fireContentsChanged();
		};
    };

    public FileTransportConfigPane(TagSupport ts) {
        super(ts);

        // Each encoding contributes its character set name, so the combo box items and the value
        // stored by saveState are both plain strings.
        for(CharacterSets.Encoding e :  CharacterSets.getEncodings()) {
            encodingsCB.addItem(e.getCharacterSet());
        }
        // Same default that restoreState falls back to when the stored encoding is null.
        encodingsCB.setSelectedItem("UTF-8"); //$NON-NLS-1$

        // The combo box shows OS descriptions rather than settings; saveState maps the chosen
        // description back with getChoiceFromString, and restoreState maps a stored choice back to
        // its description.
        DefaultComboBoxModel model = new DefaultComboBoxModel<String>(NewLineSettings.getOSDescriptions());
        model.setSelectedItem(NewLineSettings.getDefault().getOSDescription());
        newLineCB.setModel(model);

        // The factory is keyed on FileTransportConfig.DEFAULT_PACKETISER_TYPE, with
        // NoContentPacketiser.TYPE in the first array and the two named types in the second; this
        // pane is passed in as well.
        packetiserPane = new TransportPacketiserPane(ts, this,
                A3PacketiserUtils.getFactoryForCoreTypesWithMods(
                            FileTransportConfig.DEFAULT_PACKETISER_TYPE, new String[] {
                                    NoContentPacketiser.TYPE
                            }, new String[] {
                                    "Swift", "ISO 8583" //$NON-NLS-1$ //$NON-NLS-2$
                            }));
        packetiserPane.setRemoveOutboundOption(true);

        directoryField = ts.createTagAwareTextField();
        directoryField.setToolTipText(GHMessages.FileTransportConfigPane_baseDir);

        // Created as an integer field; saveState still parses its text and falls back to 0.
        lastModDelayField = ts.createTagAwareIntegerTextField();
        lastModDelayField.setToolTipText(GHMessages.FileTransportConfigPane_lastModTooltip);

        fileNamePatternField = getTagSupport().createTagAwareTextField();
        fileNamePatternField.setToolTipText(GHMessages.FileTransportConfigPane_fileNamePatternTooltip);

        buildPanel();
    }

    /**
     * Can run more than once: an existing selector is first detached from resourcelistener and
     * cleared from fileSchemaPanel, so the old selector stops reporting changes and the panel
     * never shows two. No new selector is built when either model is null.
     */
    @Override
	public void initResourceSelection(final Project project, final ComponentTreeModel treeModel, final ApplicationModelUIStateModel stateModel) {
		if (rspFileSchema != null) {
			rspFileSchema.removePropertyChangeListener("resourceSelected", //$NON-NLS-1$
					resourcelistener);
			fileSchemaPanel.removeAll();
		}

		if (treeModel != null && stateModel != null) {
			ResourceSelectionPanelBuilder builder = new ResourceSelectionPanelBuilder(component, project);
			builder.setUnfilteredModel(treeModel);
			builder.setStateModel(stateModel);
			// Only resources of type "file_schema" can be picked.
			builder.setSelectableTypes(Collections.singleton("file_schema"));
			builder.setIcon("com/talnoro/files/file_schema.png");
			builder.setRenderer(new ComponentTreeRenderer(project, true));
			rspFileSchema = builder.build();
	        // Every method of this strategy delegates to LogicalRenderingStrategy except
	        // getDisplayText, which can substitute a cached property.
	        rspFileSchema.getResourceLabel().setRenderingMode(new ResourceLabel.RenderingStrategy() {
				@Override
				public String getPath(Project project, String resourceID) {
					return LogicalRenderingStrategy.INSTANCE.getPath(project, resourceID);
				}

				@Override
				public String getInvalidResourceErrorString(Project project, String resourceID) {
					return LogicalRenderingStrategy.INSTANCE.getInvalidResourceErrorString(project, resourceID);
				}

				@Override
				public String getIconPath(Project project, String resourceID) {
					return LogicalRenderingStrategy.INSTANCE.getIconPath(project, resourceID);
				}

				@Override
				public String getEmptyResourceErrorString() {
					return LogicalRenderingStrategy.INSTANCE.getEmptyResourceErrorString();
				}

				@Override
				public String getDisplayText(Project project, String resourceID) {
			        // A non-null "selfDescribing" property in the editable resource cache wins as
			        // the label text; otherwise the logical display text is used.
			        String property = project.getEditableResourcePropertyCache().getProperty(resourceID, "selfDescribing");
			        if (property != null)
			        {
			            return property;
			        }
					return LogicalRenderingStrategy.INSTANCE.getDisplayText(project, resourceID);
				}
			});

			// validate and repaint are needed because the selector is added to a panel that may
			// already be on screen.
			fileSchemaPanel.add(rspFileSchema, BorderLayout.CENTER);
			fileSchemaPanel.validate();
			fileSchemaPanel.repaint();
			// The listener is attached only after the selector is fully configured and placed.
			rspFileSchema.addPropertyChangeListener("resourceSelected", resourcelistener); //$NON-NLS-1$
		}
    }

    /**
     * Builds the configuration panel.
     */
    protected void buildPanel() {
        // Columns are label, 5px gap, stretching field, 5px gap, button, 5px gap, and a last
        // preferred column; rows are three preferred rows separated by 5px gaps plus a fixed 180px
        // row. A constraint "c,r" names column then row, so "2,0" puts the directory field in the
        // stretching column of the first row.
        double[][] sizes = {
                { TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED },
                { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 180 } };

        mainPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 4));
        mainPanel.setLayout(new TableLayout(sizes));

        browseButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // The chooser opens at the directory resolved from the field's current text
                // through the tag data store, so a tagged path starts the dialog at its real
                // location.
                String currDir = TaggedFilePathUtils.resolveTaggedDirectoryFromFilePath(directoryField.getText(), m_tagSupport.getTagDataStore());
                JFileChooser fileChooser = new JFileChooser(currDir);
                fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                int showOpenDialog = fileChooser.showOpenDialog(mainPanel);
                // Any result other than cancel takes the selected file, which is a directory
                // because of the selection mode above.
                if (showOpenDialog != JFileChooser.CANCEL_OPTION) {
                    // The chosen directory's URI is rewritten against the project root URI using
                    // the PROJECT/ROOT_DIRECTORY tag name before it is put in the field.
                    File selectedFile = fileChooser.getSelectedFile();

                    //logic to handle tagged elements
                    directoryField.setText(TaggedFilePathUtils.createTagReplacedPath(selectedFile.toURI(), project.getProjectRootURI(), "PROJECT/ROOT_DIRECTORY")); //$NON-NLS-1$
                }

            }
        });
        browseButton.setToolTipText(GHMessages.FileTransportConfigPane_browseTooltip);

        JLabel dirLabel = new JLabel(GHMessages.FileTransportConfigPane_directory);
        dirLabel.setToolTipText(GHMessages.FileTransportConfigPane_baseDir);
        mainPanel.add(dirLabel, "0,0"); //$NON-NLS-1$
        mainPanel.add(directoryField, "2,0"); //$NON-NLS-1$
        mainPanel.add(browseButton, "4,0"); //$NON-NLS-1$

        JLabel patternLabel = new JLabel(GHMessages.FileTransportConfigPane_fileNamePattern);
        patternLabel.setToolTipText(GHMessages.FileTransportConfigPane_fileNamePatternTooltip);
        mainPanel.add(patternLabel, "0,2"); //$NON-NLS-1$
        mainPanel.add(fileNamePatternField, "2,2"); //$NON-NLS-1$

        mainPanel.add(new JLabel(GHMessages.FileTransportConfigPane_fileEncoding), "0,4"); //$NON-NLS-1$
        mainPanel.add(encodingsCB, "2,4"); //$NON-NLS-1$

        component.removeAll();
        component.setLayout(new BorderLayout());
        tabbedPane.removeAll();
        // Tab order is settings, consuming, producing, compare; the three builders below each
        // return a new panel.
        tabbedPane.addTab(GHMessages.FileTransportConfigPane_settings, mainPanel);
        tabbedPane.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
        tabbedPane.addTab(GHMessages.FileTransportConfigPane_consuming, buildConsumingPanel());
        tabbedPane.addTab(GHMessages.FileTransportConfigPane_producing, buildProducingPanel());
        tabbedPane.addTab(GHMessages.FileTransportConfigPane_compare, buildComparePanel());
        component.add(tabbedPane, BorderLayout.CENTER);
    }

    private JPanel buildConsumingPanel() {
        // Two columns of label and field with a 5px gap; the last row stretches so the packetiser
        // area takes the remaining height.
        JPanel consumingPanel = new JPanel(new TableLayout(new double[][] { { TableLayout.PREFERRED, 5,
                TableLayout.FILL }, { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 10, TableLayout.FILL } }));

        JLabel lmd = new JLabel(GHMessages.FileTransportConfigPane_lastModDelay);
        lmd.setToolTipText(GHMessages.FileTransportConfigPane_lastModTooltip);
        consumingPanel.add(lmd, "0,0"); //$NON-NLS-1$
        consumingPanel.add(lastModDelayField, "2,0"); //$NON-NLS-1$

        JLabel ilm = new JLabel(GHMessages.FileTransportConfigPane_ignoreLastMod);
        ilm.setToolTipText(GHMessages.FileTransportConfigPane_ignoreLastModTooltip);
        consumingPanel.add(ilm, "0,2"); //$NON-NLS-1$
        consumingPanel.add(ignoreLastModificationOption, "2,2"); //$NON-NLS-1$
        ignoreLastModificationOption.setToolTipText(GHMessages.FileTransportConfigPane_ignoreLastModTooltip);

        // The packetiser panel is wrapped in a scroll pane, and the constraint "0,4,2,4" spans it
        // across columns 0 to 2 of the stretching row.
        JScrollPane sp = new JScrollPane(packetiserPane.getPacketiserPanel());
        sp.setBorder(BorderFactory.createTitledBorder(GHMessages.FileTransportConfigPane_messageContent));
        consumingPanel.add(sp, "0,4,2,4"); //$NON-NLS-1$

        consumingPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

        return consumingPanel;
    }

    private JPanel buildProducingPanel() {
        // A single row holding the newline label and combo box.
        JPanel producingPanel = new JPanel(new TableLayout(new double[][] {{TableLayout.PREFERRED, 5, TableLayout.PREFERRED }, {TableLayout.PREFERRED}}));

        producingPanel.add(new JLabel(GHMessages.FileTransportConfigPane_newLine), "0,0"); //$NON-NLS-1$
        producingPanel.add(newLineCB, "2,0"); //$NON-NLS-1$
        newLineCB.setToolTipText(GHMessages.FileTransportConfigPane_newLineTooltip);

        producingPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

        return producingPanel;
    }

    private JPanel buildComparePanel() {
        // fileSchemaPanel stays empty until initResourceSelection adds a selector, so this tab
        // shows only its label before then.
        JPanel comparePanel = new JPanel(new TableLayout(new double[][] {{TableLayout.PREFERRED, 5, TableLayout.FILL}, {TableLayout.PREFERRED}}));

        comparePanel.add(new JLabel(GHMessages.FileTransportConfigPane_fileSchema), "0,0"); //$NON-NLS-1$
        comparePanel.add(fileSchemaPanel, "2,0"); //$NON-NLS-1$

        comparePanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

        return comparePanel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        fireContentsChanged();
        packetiserPane.propertyChange(evt);
    }

    @Override
    protected JComponent getEditorComponent() {
        return component;
    }

    /**
     * Only the packetiser pane is toggled; the directory, pattern, encoding, newline and delay
     * controls keep their state.
     */
    public void setEnabled(boolean b) {
        packetiserPane.setEnabled(b);
    }

    @Override
    public void setListeners(ListenerFactory factory) {
        directoryField.getDocument().addDocumentListener(factory.createDocumentListener());
        fileNamePatternField.getDocument().addDocumentListener(factory.createDocumentListener());
        encodingsCB.addItemListener(factory.createItemListener());
        newLineCB.addItemListener(factory.createItemListener());
        packetiserPane.setListeners(factory);
        lastModDelayField.getDocument().addDocumentListener(factory.createDocumentListener());
        ignoreLastModificationOption.addChangeListener(factory.createChangeListener());
    }


    @Override
    public void onChanged(MapChangeListener.Change change) {
        // Only the "project" key updates the stored project, but every change is forwarded to the
        // packetiser pane.
        if ("project".equals(change.getKey())) { //$NON-NLS-1$
            this.project = (Project)change.getMap().get(change.getKey());
        }

        packetiserPane.onChanged(change);
    }

    @Override
    public void restoreState(Config config) {
        // Values are read through a FileTransportConfig, not directly from the Config, so key
        // names and defaults stay in that model class.
        FileTransportConfig ftc = new FileTransportConfig();
        ftc.restoreState(config);

        directoryField.setText(ftc.getDirectory());
        fileNamePatternField.setText(ftc.getFileNamePattern());

        String charSet = ftc.getEncoding();
        // A null stored encoding shows as UTF-8, which matches the constructor's default.
        charSet = (charSet == null) ? "UTF-8" : charSet;  //revert to utf-8 by default //$NON-NLS-1$
        encodingsCB.setSelectedItem(charSet);

        String newLineChoice = ftc.getNewLineChoice();
        NewLineSettings.Choice choice = NewLineSettings.getChoiceFromString(newLineChoice);
        newLineCB.setSelectedItem(choice.getOSDescription());

        if (this.rspFileSchema != null) {
            this.rspFileSchema.setResourceReference(ftc.getFileSchemaRef());
        }

        // The packetiser's part of the restored config is pulled out of the model as its own
        // Config and handed to the packetiser pane.
        Config pc = ftc.savePacketiserState();
        packetiserPane.restoreState(pc);

        // The integer delay is shown as text, for example 250 becomes "250".
        lastModDelayField.setText(ftc.getLastModificationDelay() + ""); //$NON-NLS-1$
        ignoreLastModificationOption.setSelected(ftc.isIgnoreLastModification());

    }

    @Override
    public void saveState(Config config) {
        // The target is cleared first so no keys from an earlier save survive; the packetiser pane
        // then writes straight into the config before the model writes the remaining settings.
        config.clear();
        FileTransportConfig ftc = new FileTransportConfig();

        ftc.setDirectory(directoryField.getText());

        String enc = (String) encodingsCB.getSelectedItem();
        ftc.setEncoding(enc);

        NewLineSettings.Choice choice = NewLineSettings.getChoiceFromString((String)newLineCB.getSelectedItem());
        ftc.setNewLineChoice(choice.getSetting());

        ftc.setFileNamePattern(fileNamePatternField.getText());

        if (this.rspFileSchema != null) {
            ftc.setFileSchemaRef(this.rspFileSchema.getResourceReference());
        }

        packetiserPane.saveState(config);

        // Blank or non-numeric text saves as 0: "" or "abc" gives 0, while "250" gives 250.
        int i = 0;
        try {
            i = Integer.parseInt(lastModDelayField.getText());
        } catch (NumberFormatException e) {
        }
        ftc.setLastModificationDelay(i);
        ftc.setIgnoreLastModification(ignoreLastModificationOption.isSelected());

        ftc.saveState(config);
    }
}
