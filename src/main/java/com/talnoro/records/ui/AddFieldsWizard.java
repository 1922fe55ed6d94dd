/*
 * Runs a wizard that appends new record fields to a records table. It stores one
 * AddFieldsWizardSupport in the wizard context for its pages to share, and starts on an
 * AddFieldPanel for the table's data type. After the wizard closes, callers read whether it was
 * cancelled and how many fields it created.
 */
package com.talnoro.records.ui;

import com.talnoro.ghTester.project.core.Project;
import com.talnoro.tags.TagDataStore;
import com.talnoro.wizard.Wizard;

class AddFieldsWizard extends Wizard
{
	private boolean m_wizardCancelled;
	
	enum ContextAttributes
	{
		AddFieldsWizardSupport,		
	    DATA_TYPE, 
	}

	public AddFieldsWizard(TagDataStore tdp, RecordsTable table, RecordLayoutTableModel tableModel, Project project)
	{
		// Set up the context so that we can access the table model and selection model
		getWizardContext().setAttribute(ContextAttributes.AddFieldsWizardSupport, new AddFieldsWizardSupport(table, tableModel));

		start(new AddFieldPanel(tdp, project, table.getDataType()));
	}

	protected void wizardCancelled()
	{
		m_wizardCancelled = true;
	}

	public boolean isWizardCancelled()
	{
		return m_wizardCancelled;
	}

	public int getRecordFieldsAdded()
	{
		// The support's constructor already creates one field, so this is at least 1 even when the
		// user adds nothing more.
		return ((AddFieldsWizardSupport)getWizardContext().getAttribute(ContextAttributes.AddFieldsWizardSupport)).size();
	}
}
