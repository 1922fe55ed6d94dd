/*
 * Builds the editor panel for the Custom record layout. It holds a packetiser pane that defines
 * how record bytes are split into fields, a combo box that chooses whether each field is a plain
 * value or a name/value pair, and a text field for the separator. The constructor loads the
 * current options into the widgets through setState before addListeners runs, so setting the combo
 * and the separator text there fires none of the listeners added later. Each later edit fires a
 * property change through changeSupport. applyContributionChanges then copies the pane state, the
 * chosen content type and the separator back into the options.
 */
package com.talnoro.records.custom;

import com.talnoro.a3.a3GUI.TransportPacketiserPane;
import com.talnoro.a3.a3core.A3GUIPaneEvent;
import com.talnoro.a3.a3core.A3GUIPaneListener;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutEditableResource;
import com.talnoro.records.RecordLayoutType;
import com.talnoro.records.custom.CustomRecordLayoutOptions.Content;
import com.talnoro.records.ui.AbstractRecordLayoutEditorContribution;
import com.talnoro.swing.DocumentListenerAllAdapter;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.genericGUI.GradientToolBar;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.DocumentEvent;

/**
 * A contribution allowing specification of the fields for the complex type.
 */
public final class CustomContribution extends AbstractRecordLayoutEditorContribution {
	
	/**
	 * Preferred height of a button showing text, measured once and used to give the otherwise
	 * empty toolbar its height.
	 */
	private static final int TOOLBAR_HEIGHT = new JButton("Sizer").getPreferredSize().height;

	/** The properties supported by this class */
	private static String OPTIONS_PROPERTY = "CustomOptions";
	/**
	 * Property names fired through changeSupport: packetiser and content type edits use the
	 * options name, separator typing uses this one.
	 */
	private static String CONTENT_SEPARATOR_PROPERTY = "CustomContentSeparator";

	private final TransportPacketiserPane packetiserPane;
	/**
	 * Offers every Content constant; the selection decides whether contentSeparator is enabled.
	 */
	private final JComboBox contentType = new JComboBox(Content.values());
	private final JTextField contentSeparator = new JTextField(3);
	/**
	 * There is one column. The rows are the packetiser pane, a 5 px gap, the field content panel, a
	 * gap, and a filler row that takes any spare height.
	 */
	private final JComponent mainPanel = new JPanel(new TableLayout(new double[][] { {TableLayout.FILL}, {TableLayout.PREFERRED,5,TableLayout.PREFERRED,5,TableLayout.FILL}}));

	public CustomContribution(RecordLayoutEditableResource parent) {
		super(parent,RecordLayoutType.Custom);

		
		// The listener fires with false then true so the old and new values always differ and
		// PropertyChangeSupport never drops the event; the factory offers core packetiser types
		// plus one named "File".
		this.packetiserPane = new TransportPacketiserPane(new TagSupport(parent.getTagDataStore()), new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				changeSupport.firePropertyChange(OPTIONS_PROPERTY, false, true);
			}
		}, A3PacketiserUtils.getFactoryForCoreTypesPlusNames("File", new String[] {"File"}));
		
		JComponent component = this.packetiserPane.getComponent(null);
		component.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(GHMessages.CustomContribution_borderTitle2), BorderFactory.createEmptyBorder(3,3,3,3)));
		
		JPanel values = buildFieldContentOptionsPanel();

		// Cells "0,0" and "0,2" are rows 0 and 2 of mainPanel's layout, leaving rows 1 and 3 as
		// the 5 px gaps.
		this.mainPanel.add(component, "0,0");
		this.mainPanel.add(values, "0,2");
		
		// setState does nothing when getOptions returns null, leaving the widgets at their
		// defaults.
		setState((CustomRecordLayoutOptions)getOptions());
		addListeners();
	}

	
	/**
	 * Updates the record layout options with the properties from this contribution.
	 * 
	 * @param builder
	 *            the record layout builder
	 */
	@Override
	protected void applyContributionChanges(final RecordLayout.Builder builder) {
		CustomRecordLayoutOptions options = (CustomRecordLayoutOptions) getOptions();
		SimpleXMLConfig temp = new SimpleXMLConfig();
		// The pane state goes through a temporary XML config; restorePacketiserState clears the
		// stored state first, so settings removed in the pane do not linger.
		packetiserPane.saveState(temp);
		options.restorePacketiserState(temp);
		// The cast holds because the combo is filled only with Content constants.
		options.setValueType((Content) contentType.getSelectedItem());
		options.setValueSeparator(contentSeparator.getText());
	}
	
	/* (non-Javadoc)
	 * @see com.talnoro.records.ui.AbstractRecordLayoutEditorContribution#getMainComponent()
	 */
	@Override
	public JComponent getMainComponent() {
		return this.mainPanel;
	}
	
	/* (non-Javadoc)
	 * @see com.talnoro.records.ui.AbstractRecordLayoutEditorContribution#getToolbarComponent()
	 */
	@Override
	public JComponent getToolbarComponent() {
		JToolBar bar = new GradientToolBar();
		bar.setBorder(BorderFactory.createEtchedBorder());
		
		JPanel sizingPanel = new JPanel();
		// Zero width with the button-derived height makes the bar as tall as a button toolbar
		// without showing anything.
		sizingPanel.setPreferredSize(new Dimension(0, TOOLBAR_HEIGHT-2));
		bar.add(sizingPanel);
		
		return bar;
	}

	private void addListeners(){
		this.contentType.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					// JComboBox reports a change as a deselect of the old item followed by a
					// select of the new one, so the separator state ends matching the new
					// selection; on the select event both values passed below are equal and
					// PropertyChangeSupport fires nothing.
					enableContentSeparatorField(e.getItem());
					changeSupport.firePropertyChange(OPTIONS_PROPERTY, contentType.getSelectedItem(), e.getItem());
				}
			});
		
		this.contentSeparator.getDocument().addDocumentListener(new DocumentListenerAllAdapter() {
			@Override
			public void update(DocumentEvent e) {
				// Any insert, removal or change of the separator text fires the event; false and
				// true keep the values distinct.
				changeSupport.firePropertyChange(CONTENT_SEPARATOR_PROPERTY, false, true);
			}
		});

		// listen for changes on the packetiser pane
		A3GUIPaneListener paneListener = new A3GUIPaneListener() {
			@Override
			public void onA3GUIPanelEvent(A3GUIPaneEvent event) {
				changeSupport.firePropertyChange(OPTIONS_PROPERTY, false, true);
			}
		};
		this.packetiserPane.addA3GUIPanelListener(paneListener);
		this.packetiserPane.setListeners(new ListenerFactory(this.packetiserPane));
	}

	private JPanel buildFieldContentOptionsPanel(){
		this.contentType.setRenderer(new ContentTypeRenderer());
		
		// Build the panel from which the user selects the type of fields expected
		JPanel fields = new JPanel(new TableLayout(new double[][] { {TableLayout.PREFERRED,5,TableLayout.FILL,5,TableLayout.PREFERRED,5,TableLayout.FILL}, {TableLayout.PREFERRED,5,TableLayout.PREFERRED,5,TableLayout.FILL}}));
		fields.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(GHMessages.CustomRecordLayoutOptionsEditor_fieldContent), BorderFactory.createEmptyBorder(3,3,3,3)));
		fields.add(new JLabel(GHMessages.CustomRecordLayoutOptionsEditor_layout), "0,0");
		fields.add(this.contentType, "2,0");
		fields.add(this.contentSeparator, "4,0");
		
		// Sets the initial enabled state from the default selection, before any options are
		// loaded.
		enableContentSeparatorField(this.contentType.getSelectedItem());

		return fields;
	}

	/**
	 * Anything that is not a Content, such as null when nothing is selected, disables the
	 * separator field.
	 */
	private void enableContentSeparatorField(Object item){
		boolean needsSeparator = false;
		if (item instanceof Content){
			needsSeparator = ((Content)item).needsSeparator();
		}
		contentSeparator.setEnabled(needsSeparator);
	}

	private void setState(CustomRecordLayoutOptions options){
		if (options != null){
			SimpleXMLConfig temp = new SimpleXMLConfig();
			options.savePacketiserState(temp);
			this.packetiserPane.restoreState(temp);
			contentType.setSelectedItem(options.getValueType());
			contentSeparator.setText(options.getValueSeparator());
			
			// Called directly because, during construction, the item listener that would otherwise
			// update the field is not yet attached.
			enableContentSeparatorField(options.getValueType());
		}
	}
}
