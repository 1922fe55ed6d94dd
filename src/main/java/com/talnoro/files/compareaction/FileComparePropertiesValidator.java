/*
 * Checks FileCompareProperties against the record layouts that the provider gives for each source.
 * It returns the first error message found, or null when every check passes. validate runs the
 * checks in a fixed order: left source, right source, mappings, filters, then comparisons. A
 * source with a layout only has its layout type checked. A source without one is traced through
 * the project's resource, file transport config and schema to explain what is missing. Columns are
 * matched by field id; mappings also accept derived fields that CompareUtils supplies per side.
 */
package com.talnoro.files.compareaction;

import com.talnoro.files.FileTransportEditableResourceTemplate;
import com.talnoro.files.compareaction.gui.FileSourceType;
import com.talnoro.files.compareaction.model.Comparison;
import com.talnoro.files.compareaction.model.FileCompareColumnFilter;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.compareaction.model.FileSource;
import com.talnoro.files.compareaction.model.LogicalRecordFieldReference;
import com.talnoro.files.filecontent.model.FileTransportConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.editableresource.FileSchemaSourceUtils;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutType;
import com.talnoro.utils.PairValue;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileComparePropertiesValidator {
	private final FileCompareProperties m_properties;
	private final CachingRecordLayoutProvider m_provider;
	
	public FileComparePropertiesValidator(FileCompareProperties properties, CachingRecordLayoutProvider provider){
		m_properties = properties;
		m_provider = provider;
	}
	
	/**
	 * The project is used only when a source has no layout, to inspect its resource.
	 */
	public String validate(Project project){
		String error = null;
		FileSource lhsSource = m_properties.getLeftFileSource();
		RecordLayout lhsLayout = m_provider.getRecordLayoutFor(lhsSource.getSourceRef());
		error = X_validateSource(project, lhsSource, lhsLayout);
		if (error != null){
			return error;
		}
		
		FileSource rhsSource = m_properties.getRightFileSource();
		RecordLayout rhsLayout = m_provider.getRecordLayoutFor(rhsSource.getSourceRef());
		error = X_validateSource(project, rhsSource, rhsLayout);
		if (error != null){
			return error;
		}
		
		error = X_validateMappings(lhsLayout, rhsLayout);
		if (error != null){
			return error;
		}
		
		error = X_validateFilters(lhsLayout, rhsLayout);
		if (error != null){
			return error;
		}
		
		error = X_validateComparisons(m_properties.getComparisons(), lhsLayout, rhsLayout);
		if (error != null){
			return error;
		}
		
		return null;
	}
	
	/**
	 * A non-null layout is only checked for being Delimited. A null layout is explained through
	 * the source's resource ID.
	 */
	private String X_validateSource(Project project,FileSource source, RecordLayout layout){
		if (layout == null){
			return X_validateSourceReference(project, source.getSourceRef().getResourceID());
		}else {
			final String error = X_validateRecordLayout(layout);
			if (error != null) {
				return error;
			}
		}
		return null;
	}
	
	/**
	 * Sets merge columns that are equal by equals, so a column used by several comparisons is
	 * listed once, in no fixed order. If left "a" and right "b" are both invalid, the message ends
	 * with "a, b".
	 */
	private String X_validateComparisons(List<Comparison> comparisons, RecordLayout lhsLayout, RecordLayout rhsLayout){
		Set<LogicalRecordFieldReference> lhsCols = new HashSet<LogicalRecordFieldReference>();
		Set<LogicalRecordFieldReference> rhsCols = new HashSet<LogicalRecordFieldReference>();
		for (Comparison comp : comparisons){
			lhsCols.add(comp.getLeftComparisonColumn());
			rhsCols.add(comp.getRightComparisonColumn());
		}
		
		// No derived fields are passed, so only record field references pass here. The two sides'
		// messages are joined with ", ", as the filters' are.
		String lhsErrorCols = X_validateFieldList(lhsCols, lhsLayout.getFields(), null, "");
		String rhsErrorCols = X_validateFieldList(rhsCols, rhsLayout.getFields(), null, "");
		
		if (lhsErrorCols != null || rhsErrorCols != null){
			return GHMessages.FileComparePropertiesValidator_invalidColumnUsedError 
					+ (lhsErrorCols != null ? lhsErrorCols : "")
					+ (lhsErrorCols != null && rhsErrorCols != null ? ", " : "")
					+ (rhsErrorCols != null ? rhsErrorCols : "");
		}
		
		return null;
	}
	
	/**
	 * Returns null when every reference is valid. Otherwise it returns the prefix followed by the
	 * invalid names joined with ", ", where a null reference is shown as "unknown".
	 */
	private String X_validateFieldList(Iterable<LogicalRecordFieldReference> fields, Iterable<RecordField> recordFields, List<LogicalRecordFieldReference> derivedFields, String errorListPrefix){
		List<String> errorFields = new ArrayList<String>();
		for (LogicalRecordFieldReference ref : fields){
			if (X_isValidField(recordFields, derivedFields, ref) == false) {
				errorFields.add(ref != null ? ref.getName() : "unknown"); //$NON-NLS-1$
			}
		}
		if (!errorFields.isEmpty()){
			return X_createErrorMessageForList(errorListPrefix, errorFields);
		}
		
		return null;
	}

	/**
	 * A record field reference is valid only if its id matches the id of some layout field; names
	 * are not compared. Any other reference is valid only if it is contained in derivedFields, so
	 * passing null derivedFields rejects every such reference.
	 */
	private boolean X_isValidField(Iterable<RecordField> recordFields, List<LogicalRecordFieldReference> derivedFields, LogicalRecordFieldReference ref) {
		if (ref == null) {
			return false;
		} else if (ref.isRecordFieldReference()) {
			if (ref.getRecordFieldReference() == null){
				return false;
			}
			for (RecordField rf : recordFields) {
				String id = ref.getRecordFieldReference().getId();
				if (rf.getId().equals(id)){
					return true;
				}
			}
			
			return false;
		}

		if (derivedFields != null) {
			return derivedFields.contains(ref);
		}

		return false;
	}
	
	/**
	 * Separators go only between items, so ["a", "b", "c"] with prefix P gives "Pa, b, c". An
	 * empty list returns just the prefix.
	 */
	private String X_createErrorMessageForList(String errorListPrefix, List<String> errorFields){
		StringBuffer sb = new StringBuffer(errorListPrefix);
		
		for (int i = 0; i < errorFields.size(); i++){
			sb.append(errorFields.get(i));
			if (i != errorFields.size()-1){
				sb.append(", ");
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * A mapping fails when either side is invalid and is reported as "left - right". For example,
	 * a valid left "x" with a null right shows as "x - unknown".
	 */
	private String X_validateMappings(RecordLayout lhsLayout, RecordLayout rhsLayout){
		final List<PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference>> mappings = m_properties.getMappingList();
		final List<LogicalRecordFieldReference> lhsDerivedFields = CompareUtils.getDerivedFields(m_properties, FileSourceType.EXPECTED);
		final List<LogicalRecordFieldReference> rhsDerivedFields = CompareUtils.getDerivedFields(m_properties, FileSourceType.ACTUAL);
		List<String> errorMappings = new ArrayList<String>();
		for (PairValue<LogicalRecordFieldReference, LogicalRecordFieldReference> mapping : mappings){			
			LogicalRecordFieldReference lhs = mapping.getFirst();
			LogicalRecordFieldReference rhs = mapping.getSecond();
			
			// Each side is checked against its own layout and its own side's derived fields.
			if (X_isValidField(lhsLayout.getFields(), lhsDerivedFields, lhs) == false ||
					X_isValidField(rhsLayout.getFields(), rhsDerivedFields, rhs) == false){
				errorMappings.add((lhs != null ? lhs.getName() : "unknown") + " - " + (rhs != null ? rhs.getName() : "unknown"));
			}
		}
		
		if (!errorMappings.isEmpty()){
			return X_createErrorMessageForList(GHMessages.FileComparePropertiesValidator_invalidRecordMappings, errorMappings);
		}
		
		return null;
	}
	
	private String X_validateFilters(RecordLayout lhsLayout, RecordLayout rhsLayout){
		List<LogicalRecordFieldReference> lhsFilter = new ArrayList<LogicalRecordFieldReference>();
		List<LogicalRecordFieldReference> rhsFilter = new ArrayList<LogicalRecordFieldReference>();
		for (FileCompareColumnFilter filter : m_properties.getFilters()){
			FileSourceType source = filter.getSource();
			switch(source){
			case EXPECTED:lhsFilter.add(filter.getColumn());break;
			case ACTUAL:rhsFilter.add(filter.getColumn());break;
			default:
				// An unknown source throws instead of returning a message.
				throw new IllegalArgumentException(GHMessages.FileComparePropertiesValidator_unknownFileSourceType + filter.getSource());
			}
		}
		
		String invalidLhs = X_validateFieldList(lhsFilter, lhsLayout.getFields(), null, "");
		String invalidRhs = X_validateFieldList(rhsFilter, rhsLayout.getFields(), null, "");
		
		if (invalidLhs != null || invalidRhs != null){
			String errorMessage = "";
			if (invalidLhs != null){
				errorMessage = invalidLhs;
			}
			
			if (invalidRhs != null){
				// The comma is added only when the left part produced text, so a right-only error
				// has no leading separator.
				if (errorMessage.equals("") == false){
					errorMessage += ", ";
				}
				errorMessage += invalidRhs;
			}
			return GHMessages.FileComparePropertiesValidator_invalidFilters  + errorMessage;
		}
		
		return null;
	}
	
	/**
	 * Only delimited layouts pass, which the factory's cast to DelimitedRecordLayoutOptions
	 * depends on.
	 */
	private String X_validateRecordLayout(RecordLayout layout) {
		if (layout.getType() != RecordLayoutType.Delimited) {
			return GHMessages.FileComparePropertiesValidator_selectedRecordLayoutNotDelimited;
		}
		
		return null;
	}
	
	/**
	 * Checks run in order and the first failure wins: no ID, then a resource that is not a
	 * FileTransportEditableResourceTemplate, then no schema reference, then a schema without a
	 * single record layout. A null resource also fails the instanceof test, and null means none of
	 * these checks failed.
	 */
	private String X_validateSourceReference(Project project, String id){
		if (id == null){
			return GHMessages.FileComparePropertiesValidator_noFileSourceSelected;
		}
		
		EditableResource resource = project.getApplicationModel().getEditableResource(id);
		
		if (!(resource instanceof FileTransportEditableResourceTemplate)){
			return GHMessages.FileComparePropertiesValidator_fileSourceNotValidFileContentResource;
		}
		
		FileTransportEditableResourceTemplate transportTemp = (FileTransportEditableResourceTemplate)resource;
		FileTransportConfig fileTransportConfig = CompareUtils.getFileTransportConfigForTemplate(transportTemp);
		
		if (fileTransportConfig.getFileSchemaRef() == null){
			return MessageFormat.format(GHMessages.FileComparePropertiesValidator_noFileSchemaAssociated, transportTemp.getName());
		}
		
		if (FileSchemaSourceUtils.findSingleRecordLayout(project.getSchemaProvider(), fileTransportConfig.getFileSchemaRef().getResourceID()) == null){
			return MessageFormat.format(GHMessages.FileComparePropertiesValidator_fileSchemaAssociatedIncorrectConfig, transportTemp.getName());
		}
				
		return null;
	}
}
