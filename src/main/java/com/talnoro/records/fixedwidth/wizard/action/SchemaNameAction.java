package com.talnoro.records.fixedwidth.wizard.action;

import com.talnoro.ghTester.applicationmodel.ApplicationModelException;
import com.talnoro.ghTester.applicationmodel.ApplicationModelRoot;
import com.talnoro.ghTester.editableresources.model.EditableResourceUtils;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutConfigUtils;
import com.talnoro.records.RecordLayoutEditableResource;
import com.talnoro.records.RecordLayoutSchemaSourceTemplate;
import com.talnoro.records.RecordLayoutType;
import com.talnoro.records.fixedwidth.wizard.ExcelImportTarget;
import com.talnoro.records.fixedwidth.wizard.ExcelWalkerContext;
import com.talnoro.records.ui.ImportSupport;

/**
 * Wizard action run for each schema name cell. Every call starts a fresh fixed-width record layout
 * builder, so fields read later go into this layout.
 */
class SchemaNameAction implements ExcelImportWizardAction {
	
	private final Project m_project;
	
	public SchemaNameAction(Project project) {
		m_project = project;
	}

	@Override
	public void execute(String currentValue, ExcelWalkerContext context) {

		// if this is the first use of this action then we need to have a 
		// handle on the import support so that the builder can be loaded
		if (context.getImportTarget() == null) {
			// On the first call there is no builder yet to flush. The first layout is aimed at the
			// editor the wizard was opened from.
			context.setImportTarget(new CurrentEditorImportTarget(context.getImportSupport()));
		} else {
			// Hand the previous layout to its target before the builder is replaced. From the
			// second call on, every later layout becomes a new resource.
			context.getImportTarget().update(context.getBuilder());
			context.setImportTarget(new NewResourceImportTarget(m_project));
		}
		
		// create new builder and start populating
		RecordLayout.Builder builder = new RecordLayout.Builder();
		builder.setType(RecordLayoutType.FixedWidth);
		
		// apply the translator
		if (context.getTranslator().willTranslate(currentValue)) {
			// The cell text is replaced only when a mapping exists for it. Otherwise the raw cell
			// text is used as the name.
			currentValue = (String) context.getTranslator().translate(currentValue);
		}
		builder.setName(currentValue);
		
		context.setBuilder(builder);
	}

	
	/**
	 * Loads a built layout into the open editor: the name first, then each field in the layout's
	 * order.
	 */
	private class CurrentEditorImportTarget implements ExcelImportTarget {

		private final ImportSupport m_support;
		
		public CurrentEditorImportTarget(ImportSupport support) {
			m_support = support;
		}
		
		@Override
		public void update(RecordLayout.Builder builder) {
			RecordLayout recordLayout = builder.build();
			m_support.importNewName(recordLayout.getName());
			for (RecordField rf : recordLayout.getFields()) {
				m_support.importSingleRecordField(rf);
			}
		}
		
	}

	
	private class NewResourceImportTarget implements ExcelImportTarget {

		private final Project m_project;
		
		public NewResourceImportTarget(Project project) {
			m_project = project;
		}
		
		@Override
		public void update(RecordLayout.Builder builder) {
			X_createRecordLayout(builder);
		}
		
		/**
		 * Adds the layout as a new item under the logical root, named by its display description.
		 * A failure is passed on and stops the import.
		 */
		private void X_createRecordLayout(RecordLayout.Builder builder) {
			RecordLayoutEditableResource res = new RecordLayoutEditableResource(m_project, new RecordLayoutSchemaSourceTemplate());
			RecordLayoutConfigUtils.setRecordLayoutResourceFromBuilder(res, builder);
			final String name = EditableResourceUtils.getDisplayDescription(res);
			try {
				m_project.getApplicationModel().addItem(ApplicationModelRoot.LOGICAL.getRootID(), name, res);
			} catch (ApplicationModelException e) {
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		
	}
	
}
