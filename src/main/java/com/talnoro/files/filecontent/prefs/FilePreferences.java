/*
 * Preferences editor for the default file polling interval. The interval is shown in seconds,
 * while the preference stores milliseconds. Construction builds a panel with a label and a text
 * field, fills the field from the stored value converted to seconds, and then reports each later
 * edit through firePreferencesChanged. applyChanges converts the field back to milliseconds and
 * writes it under RETRY_INTERVAL_VALUE_PREF_ID.
 */
package com.talnoro.files.filecontent.prefs;

import com.talnoro.files.FileEditableResourceDescriptor;
import com.talnoro.files.filecontent.FileTransportConstants;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.preferences.AbstractPreferencesEditor;
import com.talnoro.preferences.PreferenceManager;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FilePreferences extends AbstractPreferencesEditor {

	private JPanel m_component;
	private JTextField pollingIntervalField;

	
	public FilePreferences() {
		// Must run first, because it creates pollingIntervalField, which the next statement uses.
		getComponent();
		
		// set defaults
		pollingIntervalField.setText(getPollingIntervalPrefValueInSecs());
		
		// The listener is added after the initial setText, so loading the stored value is not
		// reported as a change.
		pollingIntervalField.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				firePreferencesChanged(FilePreferences.this);
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				firePreferencesChanged(FilePreferences.this);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				firePreferencesChanged(FilePreferences.this);
			}
			
		});

		
	}
	
	/**
	 * Rounds to the nearest second, with halves rounding up, and turns a zero result into 1. For
	 * example, "1500" gives "2", "400" gives "1" and "0" gives "1". Null, empty, non-numeric or
	 * out-of-int-range text gives "".
	 */
	public static String convertMillisToSecs(String millis) {
		if (millis != null && millis.length() > 0) {
			try {
				int i = Integer.parseInt(millis);
				long secs = Math.round((double)i / 1000);
				if (secs == 0) {
					secs = 1;
				}
				return Long.toString(secs);
			}
			catch (NumberFormatException nfe) {
				// not valid entry; return empty string
			}
		}
		return "";
	}

	public static String convertSecsToMillis(String secs) {
		if (secs != null && secs.length() > 0) {
			try {
				int i = Integer.parseInt(secs);
				// For example, "2" gives "2000"; values above 2147483 seconds overflow int and
				// wrap around.
				int millis = i * 1000;
				return Integer.toString(millis);
			}
			catch (NumberFormatException nfe) {
				// not valid entry; return empty string
			}
		}
		return "";
	}
	
	public void applyChanges() {
		// An empty or non-numeric field is stored as an empty string.
		PreferenceManager.getInstance().setValue(FileTransportConstants.RETRY_INTERVAL_VALUE_PREF_ID, convertSecsToMillis(pollingIntervalField.getText()));
	}

	public JPanel getComponent() {
		// The panel is built only once; later calls return the same panel and field.
		if (m_component == null) {
			// The label goes in column 0, followed by a 5-pixel gap, and the field fills the
			// remaining width.
			double[][] size = {{TableLayout.PREFERRED, 5, TableLayout.FILL},// Columns
					{TableLayout.PREFERRED}};
	
			m_component = new JPanel(new TableLayout(size));
	
			JLabel retryLabel = new JLabel(GHMessages.FilePreferences_defaultPollingInterval);
			retryLabel.setToolTipText(FileTransportConstants.POLLING_INTERVAL_TOOLTIP);
			
			this.pollingIntervalField = new JTextField();
			pollingIntervalField.setToolTipText(FileTransportConstants.POLLING_INTERVAL_TOOLTIP);
			
			m_component.add(retryLabel, "0,0");
			m_component.add(pollingIntervalField, "2,0");
		}
		return m_component;
	}

	public String getDescription() {
		return GHMessages.FilePreferences_files;
	}

	public Icon getIcon() {
		return GeneralGUIUtils.getIcon(FileEditableResourceDescriptor.ICON_PATH);
	}
	
	private String getPollingIntervalPrefValueInSecs() {
		String intervalDefaultMillisecs = PreferenceManager.getInstance().getValue(FileTransportConstants.RETRY_INTERVAL_VALUE_PREF_ID);
		return convertMillisToSecs(intervalDefaultMillisecs);
	}


}
