/*
 * Lets the user choose what a file compare logs: one of three configuration levels through radio
 * buttons, and six yes/no details through check boxes. The constructor builds the controls, names
 * the two missing-row options after the current left and right source names, lays out three titled
 * groups and then loads the saved settings into the controls. Nothing is written back until
 * applyChanges copies every control's state into the logging properties.
 */
package com.talnoro.files.compareaction.gui;

import com.talnoro.files.compareaction.model.FileCompareLoggingProperties;
import com.talnoro.files.compareaction.model.FileCompareLoggingProperties.FileCompareConfigurationLogging;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.swing.SwingFactory;

import info.clearthought.layout.TableLayout;

import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel which allows the user to configure what is logged.
 *
 */
class LoggingPanel extends JPanel {

	private final JRadioButton m_none;
	private final JRadioButton m_basicConfig;
	private final JRadioButton m_fullConfig;
	private final JCheckBox m_filename;
	private final JCheckBox m_rowsBeforeFilter;
	private final JCheckBox m_rowsAfterFilter;
	private final JCheckBox m_rowsWithDifferences;
	private final JCheckBox m_rowsMissingInRHS;
	private final JCheckBox m_rowsMissingInLHS;

	private final FileCompareProperties m_properties;
	/**
	 * Supplies the left and right source names. Its updateNames rewrites the labels of the two
	 * missing-row check boxes.
	 */
	private final SourceNameChangeUpdater m_nameUpdater;

	/**
	 * Creates a new panel.
	 *
	 * @param properties
	 */
	public LoggingPanel(final FileCompareProperties properties) {
		m_properties = properties;
		m_none = new JRadioButton(GHMessages.LoggingPanel_none);
		m_basicConfig = new JRadioButton(GHMessages.LoggingPanel_basicConfigDetail);
		m_fullConfig = new JRadioButton(GHMessages.LoggingPanel_fullConfigDetail);
		m_filename = new JCheckBox(GHMessages.LoggingPanel_filenameDetail);
		m_rowsBeforeFilter = new JCheckBox(GHMessages.LoggingPanel_numRowsBeforeFilter);
		m_rowsAfterFilter = new JCheckBox(GHMessages.LoggingPanel_numRowsAfterFilter);
		m_rowsWithDifferences = new JCheckBox(GHMessages.LoggingPanel_numRowsContainDiff);
		m_rowsMissingInRHS = new JCheckBox(GHMessages.LoggingPanel_rowsMissingInRHS);
		m_rowsMissingInLHS = new JCheckBox(GHMessages.LoggingPanel_rowsMissingInLHS);

		m_nameUpdater = new SourceNameChangeUpdater(m_properties) {
			@Override
			public void updateNames() {
				// Both labels use the same two names in opposite order: rows missing on the right
				// are phrased with the left name first, and rows missing on the left with the
				// right name first.
				m_rowsMissingInRHS.setText(MessageFormat.format(GHMessages.LoggingPanel_numRowFoundIn1, getLhsName(), getRhsName()));
				m_rowsMissingInLHS.setText(MessageFormat.format(GHMessages.LoggingPanel_numRowFoundIn2, getRhsName(), getLhsName()));
			}
		};
		// Called once here so that the labels carry the source names before the panel is shown.
		m_nameUpdater.updateNames();

		// Grouping makes the three configuration choices mutually exclusive. No choice is selected
		// until X_restoreState runs.
		final ButtonGroup bg = new ButtonGroup();
		bg.add(m_none);
		bg.add(m_basicConfig);
		bg.add(m_fullConfig);

		X_setTooltips();
		X_buildPanel();
		// State is restored last, after every control exists and has been laid out.
		X_restoreState();
	}

	private void X_setTooltips() {
		m_basicConfig.setToolTipText(GHMessages.LoggingPanel_sourceKeyColumnInfo);
		m_fullConfig.setToolTipText(GHMessages.LoggingPanel_sourceKeyCompareColumnFilter);
		m_filename.setToolTipText(GHMessages.LoggingPanel_nameOfFileFoundAndTempFileCreated);
	}

	private void X_buildPanel() {

		// One filling column sits over rows of preferred, 5, preferred, 5, preferred. The groups
		// sit in rows 0, 2 and 4 with 5 pixel gaps between.
		setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED }
			}
		));

		// Each group is one preferred-width column with three preferred rows separated by 5 pixel
		// gaps. A constraint such as "0,2" places a control at column 0, row 2.
		double[][] size = new double[][] { { TableLayout.PREFERRED }, { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED } };
		final JPanel configGroup = new JPanel(new TableLayout(size));
		configGroup.setBorder(SwingFactory.createTitledBorder(GHMessages.LoggingPanel_configuration));
		configGroup.add(m_none, "0,0"); //$NON-NLS-1$
		configGroup.add(m_basicConfig, "0,2"); //$NON-NLS-1$
		configGroup.add(m_fullConfig, "0,4"); //$NON-NLS-1$

		final JPanel fileInfoGroup = new JPanel(new TableLayout(size));
		fileInfoGroup.setBorder(SwingFactory.createTitledBorder(GHMessages.LoggingPanel_fileInformation));
		fileInfoGroup.add(m_filename, "0,0"); //$NON-NLS-1$
		fileInfoGroup.add(m_rowsBeforeFilter, "0,2"); //$NON-NLS-1$
		fileInfoGroup.add(m_rowsAfterFilter, "0,4"); //$NON-NLS-1$

		final JPanel comparisonGroup = new JPanel(new TableLayout(size));
		comparisonGroup.setBorder(SwingFactory.createTitledBorder(GHMessages.LoggingPanel_comparisons));
		comparisonGroup.add(m_rowsWithDifferences, "0,0"); //$NON-NLS-1$
		comparisonGroup.add(m_rowsMissingInRHS, "0,2"); //$NON-NLS-1$
		comparisonGroup.add(m_rowsMissingInLHS, "0,4"); //$NON-NLS-1$

		add(configGroup, "0,0");   //$NON-NLS-1$
		add(fileInfoGroup, "0,2"); //$NON-NLS-1$
		add(comparisonGroup, "0,4"); //$NON-NLS-1$
	}

	private void X_restoreState() {
		final FileCompareLoggingProperties loggingProperties = m_properties.getLoggingProperties();

		final FileCompareConfigurationLogging configuration = loggingProperties.getConfigrationLogging();
		// A configuration other than the three cases leaves every radio button unselected, and a
		// null configuration makes the switch throw a NullPointerException.
		switch (configuration) {
			case NONE:
				m_none.setSelected(true);
				break;
			case BASIC:
				m_basicConfig.setSelected(true);
				break;
			case FULL:
				m_fullConfig.setSelected(true);
				break;
		}

		m_filename.setSelected(loggingProperties.isLoggingFilename());
		m_rowsBeforeFilter.setSelected(loggingProperties.isLoggingRowsBeforeFilter());
		m_rowsAfterFilter.setSelected(loggingProperties.isLoggingRowsAfterFilter());
		m_rowsWithDifferences.setSelected(loggingProperties.isLoggingRowsWithDifferences());
		m_rowsMissingInRHS.setSelected(loggingProperties.isLoggingRowsMissingInRhs());
		m_rowsMissingInLHS.setSelected(loggingProperties.isLoggingRowsMissingInLhs());
	}

	/**
	 * Applies the changes made by the user to the {@link FileCompareProperties}.
	 */
	public void applyChanges() {
		final FileCompareLoggingProperties loggingProperties = m_properties.getLoggingProperties();

		// FULL is stored whenever neither none nor basic is selected, including when no radio
		// button is selected at all.
		if(m_none.isSelected()) {
			loggingProperties.setConfigrationLogging(FileCompareConfigurationLogging.NONE);
		}
		else if(m_basicConfig.isSelected()) {
			loggingProperties.setConfigrationLogging(FileCompareConfigurationLogging.BASIC);
		}
		else {
			loggingProperties.setConfigrationLogging(FileCompareConfigurationLogging.FULL);
		}

		// Each check box maps one to one to a flag, so every flag is overwritten, not only the
		// ones the user changed.
		loggingProperties.setLoggingFilename(m_filename.isSelected());
		loggingProperties.setLoggingRowsBeforeFilter(m_rowsBeforeFilter.isSelected());
		loggingProperties.setLoggingRowsAfterFilter(m_rowsAfterFilter.isSelected());
		loggingProperties.setLoggingRowsWithDifferences(m_rowsWithDifferences.isSelected());
		loggingProperties.setLoggingRowsMissingInRhs(m_rowsMissingInRHS.isSelected());
		loggingProperties.setLoggingRowsMissingInLhs(m_rowsMissingInLHS.isSelected());
	}
}
