/*
 * Acts as a wizard page that edits one record field: its name, grouping flag, content type,
 * default value, inclusion and formatting. On Back, Next or Finish, it writes the form into the
 * field that the shared AddFieldsWizardSupport marks as current, then moves or finishes that
 * support's cursor. Next returns a lazily created follow-on page of the same kind, so the wizard
 * chains one page per added field. Ticking the grouping box, or choosing a type the BYTES data
 * type supports, disables the controls that no longer apply.
 */
package com.talnoro.records.ui;

import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.fieldactions.value.formatting.FormattingModelEditor;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.gui.UserProfile;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.project.core.ProjectBaseDirectory;
import com.talnoro.records.RecordField;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.wizard.WizardPanel;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class AddFieldPanel extends WizardPanel
{
	private final JTextField m_name = new JTextField(GHMessages.AddFieldPanel_newField);
	private final JCheckBox groupingField = new JCheckBox(GHMessages.AddFieldPanel_useForGrouping);
	private final JComboBox contentType;
	private final ScrollingTagAwareTextField m_default;
	private final JComboBox m_inclusion = new JComboBox(new Object[]{RecordField.Inclusion.Mandatory, RecordField.Inclusion.Optional});
	private final TagDataStore tagDataStore; 
	/**
	 * Cached follow-on page, created once, so going back and forward again returns the same page
	 * with its entered values.
	 */
	private AddFieldPanel addFieldPanel;
	private final FormattingModelEditor formattingEditor;
	private final Project project;
	private final RecordLayoutDataType dataType;
	
	public AddFieldPanel(TagDataStore tagDataStore, Project project, RecordLayoutDataType dataType)
	{
		super();
		this.tagDataStore = tagDataStore;
		this.project = project;
		this.dataType = dataType;
		this.m_default =  new ScrollingTagAwareTextField(tagDataStore);
		this.formattingEditor = FormattingModelEditor.createWithoutEnableButton(UserProfile.getInstance(), new ProjectBaseDirectory(project), tagDataStore);
		// Only the data type's supported types are offered; if STRING is not among them, the
		// selection call below finds no match in the non-editable combo and the first supported
		// type stays selected.
		this.contentType = new JComboBox( dataType.getSupportedTypes().toArray());
		
		formattingEditor.setValue(FormattingModel.createStringDefault());
		contentType.setSelectedItem(NativeTypes.STRING.getInstance());
		m_default.setText("");
		m_inclusion.setSelectedItem(RecordField.Inclusion.Mandatory);
		m_inclusion.setRenderer(new InclusionListCellRenderer());
		
		groupingField.setSelected(false);
		
		buildPanel();
		
		// Run once after building so the initial enabled state matches the unticked grouping box
		// and the initial type.
		refreshEnabledState();

		// A focus request made before the panel is displayable may not take effect, so panelAdded
		// repeats it when the page is shown.
		m_name.requestFocusInWindow();
		m_name.selectAll();
		
		addListeners();
	}


	public boolean hasNext()
	{
		return true;
	}

	/**
	 * Called when the page is shown; focuses the name and selects its text so typing replaces the
	 * placeholder name.
	 */
	protected void panelAdded()
	{
		m_name.requestFocusInWindow();
		m_name.selectAll();
	}

	public boolean validateNext(List<String> list)
	{
		return validateAndAddToContext(list, SupportAction.NEXT);
	}

	public WizardPanel next()
	{
		if (addFieldPanel == null) {
			addFieldPanel = new AddFieldPanel(tagDataStore, project, dataType);
		}
		return addFieldPanel;
	}

	public boolean canFinish()
	{
		return true;
	}

	public boolean validateFinish(List<String> list)
	{
		return validateAndAddToContext(list, SupportAction.FINISH);
	}

	public boolean validateBack(List<String> list)
	{
		return validateAndAddToContext(list, SupportAction.PREVIOUS);
	}

	
	private void buildPanel()
	{
		JPanel upperPanel = new JPanel(new TableLayout(new double[][]{
				{TableLayout.PREFERRED, 5, TableLayout.FILL}, 
				{TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED}}));
		upperPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(GHMessages.AddFieldPanel_recordField),
				BorderFactory.createEmptyBorder(3, 3, 3, 3)));
		upperPanel.add(new JLabel(GHMessages.AddFieldPanel_name), "0,0");
		upperPanel.add(m_name, "2,0");
		// The grouping check box has no separate label, so it spans columns 0 to 2 of row 2.
		upperPanel.add(groupingField, "0,2,2,2");

		upperPanel.add(new JLabel(GHMessages.AddFieldPanel_type), "0,4");
		upperPanel.add(contentType, "2,4");

		upperPanel.add(new JLabel(GHMessages.AddFieldPanel_defaultValue), "0,6");
		upperPanel.add(m_default, "2,6");

		upperPanel.add(new JLabel(GHMessages.AddFieldPanel_inclusion), "0,8");
		upperPanel.add(m_inclusion, "2,8");
		
		
		
		
		
		JPanel lowerPanel = new JPanel(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.FILL}}));
		lowerPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(GHMessages.AddFieldPanel_format),
				BorderFactory.createEmptyBorder(3, 3, 3, 3)));
		lowerPanel.add(formattingEditor.getComponent(), "0,0");
	
		
		// The field rows take their preferred height, and the formatting editor fills the
		// remaining height.
		setLayout(new TableLayout(new double[][]{
				{TableLayout.FILL}, 
				{TableLayout.PREFERRED, 5, TableLayout.FILL}}));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		add(upperPanel, "0,0");
		add(lowerPanel, "0,2");
	}
	
	private enum SupportAction
	{
		PREVIOUS, NEXT, FINISH
	}
	
	private boolean validateAndAddToContext(List<String> list, SupportAction action)
	{
		try
		{
			// The support object is placed in the context by AddFieldsWizard and holds the field
			// list and the cursor shared by all pages.
			AddFieldsWizardSupport support = (AddFieldsWizardSupport)getWizardContext().getAttribute(AddFieldsWizard.ContextAttributes.AddFieldsWizardSupport);
			RecordField current = support.current();

			String name = m_name.getText();
			String defaultValue = m_default.getText();
			
			RecordField.Inclusion inc = (RecordField.Inclusion)m_inclusion.getSelectedItem();
			Type type = (Type) contentType.getSelectedItem();
			boolean isGroupingField = groupingField.isSelected();
			
			FormattingModel format = formattingEditor.getValue();			
			
			// The field is updated before the cursor moves, because previous, next and finish each
			// report the row under the current cursor as updated, which makes the table show these
			// edits.
			RecordField.updateRecordField(current, name, defaultValue, inc, format, type, isGroupingField);

			switch (action)
			{
				case PREVIOUS:
				{
					support.previous();
					break;
				}
				case NEXT:
					support.next();
					break;
				case FINISH:
					// FINISH only refreshes the current row; the cursor stays where it is.
					support.finish();
			}

			return true;
		}
		catch (Exception ex)
		{
			// Any failure, such as updateRecordField rejecting the input, adds its message to the
			// list, and the result then comes from the base class's validateNext even for Back and
			// Finish.
			list.add(ex.getMessage());
			return super.validateNext(list);
		}
	}
	

	private void refreshEnabledState() {
		boolean nonGrouping = ! groupingField.isSelected();
		// True when the selected type is not one the BYTES data type supports; formatting is
		// disabled for types it does support.
		boolean nonBytesType = ! RecordLayoutDataType.BYTES.supportsType((Type) contentType.getSelectedItem());
		
		contentType.setEnabled(nonGrouping);
		m_inclusion.setEnabled(nonGrouping);
		m_default.setEnabled(nonGrouping);
		// Formatting needs both conditions, while the other controls depend only on the grouping
		// box.
		formattingEditor.setEnabled(nonGrouping && nonBytesType);
	}


	private void addListeners() {
		groupingField.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {				
				refreshEnabledState();
			}
		});
		
		// An item listener fires for both the deselected and the selected item, so the refresh
		// runs twice per change; it only reads the current state, so the result is the same.
		contentType.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				refreshEnabledState();
			}
		});
	}
}
