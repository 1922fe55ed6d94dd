/*
 * A Swing panel that shows the results of a matching run: a status line with the match count, the
 * position of the current match, its text with tabs escaped, and up and down buttons that step
 * through the matches with wrap-around. Callers drive it as startPocessing, then addMatch for each
 * hit, then doneProcessing; while the processing flag is set the status shows a processing message
 * and both fields stay blank even as matches arrive. Every change of state ends in
 * X_updateGUIState, which re-reads the list and the current index.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExcelImportPreviewPanel extends JPanel {

	private final List<String> m_matchList = new ArrayList<String>();
	
	private final JLabel m_statusAndResultLabel = new JLabel();
	private final JTextField m_matchInstanceField = new JTextField(3);
	private final JTextField m_matchedData = new JTextField(20);
	
	private final JButton m_nextButton = new JButton( new NextMatch());
	private final JButton m_previousButton = new JButton( new PreviousMatch());
	
	private int m_currentMatchIndex;
	private boolean m_processing;
	
	public ExcelImportPreviewPanel() {
		X_build();		
		X_updateGUIState();
	}
	
	private void X_build() {
		// Eleven columns alternate content with 5-pixel gaps; the status label spans columns 0 to
		// 10 of row 0, and the match text sits in the FILL column so it takes any extra width.
		setLayout(new TableLayout(
				new double[][]{	{TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED},
								{TableLayout.PREFERRED, 5, TableLayout.PREFERRED}}));
		add(m_statusAndResultLabel, "0,0,10,0");
		add(new JLabel(GHMessages.ExcelImportPreviewPanel_matchInstance), "0,2");
		add(m_matchInstanceField, "2,2");
		add(new JLabel(GHMessages.ExcelImportPreviewPanel_captureTxt), "4,2");
		add(m_matchedData, "6,2");
		add(m_previousButton, "8,2");
		add(m_nextButton, "10,2");
		// Both fields are display-only and change only through X_updateGUIState.
		m_matchedData.setEditable(false);
		m_matchInstanceField.setEditable(false);
	}
	
	/**
	 * The index goes back to 0 so it is valid for the next list built by addMatch.
	 */
	void clear() {
		m_matchList.clear();
		m_currentMatchIndex = 0;
		X_updateGUIState();
	}
	
	void addMatch(String matchedData) {
		m_matchList.add(matchedData);
		X_updateGUIState();
	}
	
	private void X_updateGUIState() {
		if( m_processing ) {
			m_statusAndResultLabel.setText(GHMessages.ExcelImportPreviewPanel_processing);
			m_matchInstanceField.setText("");
			m_matchedData.setText("");
		} else {
			m_statusAndResultLabel.setText(MessageFormat.format(GHMessages.ExcelImportPreviewPanel_matchedTimes, m_matchList.size()));
			if( !m_matchList.isEmpty() ) {
				// The index is zero-based but shown one-based, so the first match displays as 1.
				m_matchInstanceField.setText(Integer.toString(m_currentMatchIndex + 1));
				m_matchedData.setText(ExcelImportRuleEditorDialog.escapeTabs(m_matchList.get(m_currentMatchIndex)));
			} else {
				// With no matches the position shows 0 and the buttons are disabled below, so the
				// actions never run on an empty list.
				m_matchInstanceField.setText("0");
				m_matchedData.setText("");
			}
		}
		
		// The buttons follow the list and not the processing flag, so they are enabled during
		// processing once a match has been added.
		m_nextButton.setEnabled(!m_matchList.isEmpty() );
		m_previousButton.setEnabled(!m_matchList.isEmpty() );
	}
	
	/**
	 * The flag is set before clear so the refresh inside clear already shows the processing
	 * message.
	 */
	void startPocessing() {
		m_processing = true;
		clear();
	}
	
	void doneProcessing() {
		m_processing = false;
		X_updateGUIState();
	}
	
	@SuppressWarnings("serial")
	private class NextMatch extends AbstractAction {
		public NextMatch() {
			super( null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/down.png") );
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Wraps past the last match to the first: with 3 matches, index 2 becomes 3, equals
			// the size and is reset to 0.
			m_currentMatchIndex++;
			if( m_currentMatchIndex == m_matchList.size() ) {
				m_currentMatchIndex = 0;
			}
			X_updateGUIState();
		}
	}
	
	@SuppressWarnings("serial")
	private class PreviousMatch extends AbstractAction {
		public PreviousMatch() {
			super( null, GeneralGUIUtils.getIcon("com.talnoro.files", "com/talnoro/files/up.png") );
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Wraps before the first match to the last: with 3 matches, index 0 becomes -1 and is
			// set to 2.
			m_currentMatchIndex--;
			if( m_currentMatchIndex == -1 ) {
				m_currentMatchIndex = m_matchList.size() - 1;
			}
			X_updateGUIState();
		}
	}
}
