/*
 * Builds a DiffEngine from FileCompareProperties by describing each side's columns, delimiter,
 * timestamp types and header rows from the record layout and schema that the provider returns for
 * that side's source. It then adds filters, key pairs and equality comparisons to one shared
 * DiffConfiguration, and copies logging flags onto the finished engine. The left side is set up
 * before the right. If either side fails, create returns null without building anything; this
 * happens when a date-time input pattern cannot be parsed, and the reason goes to the console
 * writer when one is given. Filter expressions and tolerance strings pass through tag replacement
 * before they enter the configuration.
 */
package com.talnoro.files.compareaction;

import com.talnoro.fieldactions.validate.equality.EqualityAction;
import com.talnoro.fieldactions.value.formatting.Category;
import com.talnoro.fieldactions.value.formatting.DateTimeCategory;
import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.files.compareaction.gui.FileSourceType;
import com.talnoro.files.compareaction.model.Comparison;
import com.talnoro.files.compareaction.model.FileCompareColumnFilter;
import com.talnoro.files.compareaction.model.FileCompareLoggingProperties;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.compareaction.model.FileSource;
import com.talnoro.files.compareaction.model.LogicalRecordFieldReference;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.runtime.ConsoleEvent;
import com.talnoro.ghTester.runtime.ConsoleEventFactory;
import com.talnoro.ghTester.runtime.ConsoleWriter;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.delimited.DelimitedRecordLayoutOptions;
import com.talnoro.tags.TagReplacer;
import com.talnoro.type.NativeTypes;
import com.talnoro.utils.StringUtils;
import com.google.common.base.Predicate;
import com.greenhat.util.diff.DiffConfiguration;
import com.greenhat.util.diff.DiffConfigurationException;
import com.greenhat.util.diff.DiffEngine;
import com.greenhat.util.diff.GroupFunction;
import com.greenhat.util.diff.cfg.FilterInformation;
import com.greenhat.util.diff.cfg.FilterType;
import com.greenhat.util.diff.cfg.LogicalStructure;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A factory for creating diff engines. This will use the FileCompareProperties,
 * and available file schema to create a sensible configuration for the compare
 * diff engines
 */
public class FileCompareDiffEngineFactory {

	/**
	 * Looked up by X_addFilters, which skips any action whose type is not a key here. As a result,
	 * only EQUAL and NOT_EQUAL filters ever reach the configuration.
	 */
	private static Map<Integer, FilterType> actionToFilter = new HashMap<Integer, FilterType>();
	
	// keys are equality action types: 0 is equal, 13 is not equal
	static {
		actionToFilter.put(0, FilterType.EQUAL);
		actionToFilter.put(13, FilterType.NOT_EQUAL);
	}
	
	public static DiffEngine create(CachingRecordLayoutProvider provider, FileCompareProperties props, TagReplacer tagReplacer, ConsoleWriter consoleWriter) throws DiffConfigurationException {
		final DiffConfiguration cfg = new DiffConfiguration();
		
		FileSource lhsSource = props.getLeftFileSource();
		// A false result means a date-time pattern failed to parse and was already reported, so no
		// engine is returned.
		if (!X_setLogicalStructure(lhsSource, cfg.leftHandSide(), provider, consoleWriter)){
			return null;
		}
		
		FileSource rhsSource = props.getRightFileSource();
		if (!X_setLogicalStructure(rhsSource, cfg.rightHandSide(), provider, consoleWriter)){
			return null;
		}
		
		// True only for a reference equal to the left source's reference. It is handed to
		// X_addFilters along with the filter list.
		Predicate<ResourceReference> isLhs = new Predicate<ResourceReference>() {
			@Override
			public boolean apply(ResourceReference t) {
				if (lhsSource.getSourceRef().equals(t)){
					return true;
				}
				return false;
			}
		};
		
		X_addFilters(cfg, props.getFilters(), tagReplacer, isLhs);
		X_addKeys(cfg, lhsSource, rhsSource);
		X_addComparisons(cfg, props.getComparisons(), tagReplacer);
		
		// The engine is created only after the configuration is complete. Logging options are then
		// set on the engine itself rather than on cfg.
		DiffEngine diffEngine = new DiffEngine(cfg);
		X_addLogging(diffEngine, props.getLoggingProperties());
		return diffEngine;
	}

	/**
	 * Each of the three configuration-logging levels maps one to one onto the engine's level. The
	 * row-count flags are crossed by name: a row found only on the LHS is a row missing in the
	 * RHS, so OnlyOnLHS takes isLoggingRowsMissingInRhs, and the reverse.
	 */
	private static void X_addLogging(DiffEngine diffEngine, FileCompareLoggingProperties props) {
		FileCompareLoggingProperties.FileCompareConfigurationLogging level = props.getConfigrationLogging();
		
		// Switching on a null enum throws NullPointerException, so a level must be set.
		switch (level){
		case NONE: diffEngine.setConfigLogLevel(DiffEngine.ConfigLogLevel.NONE);break;
		case BASIC: diffEngine.setConfigLogLevel(DiffEngine.ConfigLogLevel.BASIC);break;
		case FULL: diffEngine.setConfigLogLevel(DiffEngine.ConfigLogLevel.FULL);break;
		}
		
		diffEngine.setLogFileDetails(props.isLoggingFilename());
		diffEngine.setLogPreFilterRowCount(props.isLoggingRowsBeforeFilter());
		diffEngine.setLogPostFilterRowCount(props.isLoggingRowsAfterFilter());
		diffEngine.setLogRowCountOnlyOnLHS(props.isLoggingRowsMissingInRhs());
		diffEngine.setLogRowCountOnlyOnRHS(props.isLoggingRowsMissingInLhs());
		diffEngine.setLogRowCountWithDifferences(props.isLoggingRowsWithDifferences());
	}

	/**
	 * Adds one filter per enabled action whose type is in actionToFilter. The filter goes on the
	 * left side for EXPECTED and on the right side for ACTUAL, using the column name and the
	 * tag-replaced expression. For example, an enabled type-13 action on ACTUAL column "status"
	 * with expression "X" becomes addRight("status", "X", NOT_EQUAL).
	 */
	private static void X_addFilters(DiffConfiguration cfg, List<FileCompareColumnFilter> filters, TagReplacer tagReplacer, Predicate<ResourceReference> isLhs) {
		for (FileCompareColumnFilter filter : filters){
			// Every filter action is cast to EqualityAction; any other kind throws
			// ClassCastException. A filter without an action is skipped.
			EqualityAction fieldAction = (EqualityAction) filter.getAction();
			if (fieldAction == null || fieldAction.isEnabled() == false || 
					actionToFilter.containsKey(fieldAction.getActionType()) == false){
				continue;
			}
			
			// Never null here, because the containsKey check above already passed.
			FilterType type = actionToFilter.get(fieldAction.getActionType());
			FilterInformation filterInfo = cfg.filter();
			switch (filter.getSource()){
			case EXPECTED:
				filterInfo.addLeft(filter.getColumn().getName(), 
						tagReplacer.processTaggedString(fieldAction.getExpression()).toString(), 
						type);
				break;
			case ACTUAL:
				filterInfo.addRight(filter.getColumn().getName(), 
						tagReplacer.processTaggedString(fieldAction.getExpression()).toString(), 
						type);
				break;
			default:
				// Any other source value aborts the whole build rather than skipping that filter.
				throw new IllegalArgumentException(GHMessages.FileCompareDiffEngineFactory_unknownFileSourceTypeException + filter.getSource());
			}
		}
	}
	
	/**
	 * Adds one equality comparison per Comparison by column name, with an optional tolerance. A
	 * null or blank tolerance, a tag result that is blank, or a non-numeric result all give a null
	 * tolerance, but the comparison is still added. For example, a tolerance "0.5" becomes 0.5,
	 * while "abc" logs a warning and yields null.
	 */
	private static void X_addComparisons(DiffConfiguration cfg, List<Comparison> comparisons, TagReplacer tagReplacer) {
		for (Comparison comp : comparisons){
			String lhsColumn = comp.getLeftComparisonColumn().getName();
			String rhsColumn = comp.getRightComparisonColumn().getName();
			
			String toleranceString = comp.getTolerance();
			Double tolerance = null;
			if (StringUtils.isBlankOrNull(toleranceString) == false){
				toleranceString = (String)tagReplacer.processTaggedString(toleranceString);
				
				if (StringUtils.isBlankOrNull(toleranceString) == false){
					try {
						tolerance = Double.valueOf(toleranceString);
					}catch (NumberFormatException e){
						// The warning is logged under FileCompareAction's logger name, not this
						// factory's.
						Logger.getLogger(FileCompareAction.class.getName()).log(Level.WARNING, 
								"Invalid tolerance value : " + toleranceString, e);
					}
				}
			}

			cfg.comparisons().addEquality(lhsColumn, rhsColumn, tolerance);
		}
		
		// Grouping is decided by the first comparison alone. If it is SUM_OF, the whole
		// configuration groups with SUM; the types of later comparisons are never consulted.
		if (comparisons.isEmpty() == false){
			Comparison.ComparisonType comparisonType = comparisons.get(0).getComparisonType();

			if (comparisonType == Comparison.ComparisonType.SUM_OF){
				cfg.groupBy(GroupFunction.SUM);
			}
		}
	}
	
	/**
	 * Pairs key columns by position, up to the shorter list, so with 3 left keys and 2 right keys
	 * only 2 pairs are added. Each side contributes its field name when it is a record field
	 * reference, and its compiled pattern otherwise.
	 */
	private static void X_addKeys(DiffConfiguration cfg, FileSource lhsSource, FileSource rhsSource) {
		List<LogicalRecordFieldReference> lhsKeys = lhsSource.getKeyColumns();
		List<LogicalRecordFieldReference> rhsKeys = rhsSource.getKeyColumns();
		for (int i=0; i<lhsKeys.size() && i<rhsKeys.size(); i++){
			LogicalRecordFieldReference lhs = lhsKeys.get(i);
			LogicalRecordFieldReference rhs = rhsKeys.get(i);
			if (lhs.isRecordFieldReference() && rhs.isRecordFieldReference()){
				cfg.keys().add(lhs.getRecordFieldReference().getName(), 
						rhs.getRecordFieldReference().getName());
			}else if (lhs.isRecordFieldReference()){
				cfg.keys().add(lhs.getRecordFieldReference().getName(), 
						rhs.getPatternFieldReference().getCompiledPattern());
			}else if (rhs.isRecordFieldReference()){
				cfg.keys().add(lhs.getPatternFieldReference().getCompiledPattern(), 
						rhs.getRecordFieldReference().getName());
			}else{
				// we know it will be just using the
				// pattern strings so just use them directly
				cfg.keys().add(lhs.getPatternFieldReference().getCompiledPattern(), 
						rhs.getPatternFieldReference().getCompiledPattern());
			}
		}
	}
	
	/**
	 * Returns false only when a date-time input pattern throws ParseException. A missing pattern
	 * (warning) or a date-time field without a DateTimeCategory (error event) is reported, but
	 * setup continues and the method returns true.
	 */
	private static boolean X_setLogicalStructure(FileSource source, LogicalStructure structure, CachingRecordLayoutProvider provider, ConsoleWriter consoleWriter) throws DiffConfigurationException {
		final RecordLayout layout = provider.getRecordLayoutFor(source.getSourceRef());
		// columns and delimiter return the structure, and the result is kept in the parameter;
		// later calls go to that same reference.
		structure = structure.columns(layout.getNumberOfFields());
		
		// The validator's X_validateRecordLayout rejects non-delimited layouts. Any other options
		// class would throw ClassCastException here.
		final DelimitedRecordLayoutOptions options = (DelimitedRecordLayoutOptions)layout.getOptions();
		structure = structure.delimiter(options.getPacketiser().getUnformattedSplitToken());
		
		// Columns are numbered from 0 in the layout's field order, so names and types line up with
		// delimited positions.
		int index = 0;
		for (RecordField field : layout.getFields()){
			structure.setColumnName(index, field.getName());
			// Only fields typed as DATETIME get a column type; all other fields are only named.
			if (NativeTypes.DATETIME.getInstance().equals(field.getTypeInstance())) {
				FormattingModel format = field.getFormat();
				Category category = format.getCategoryProperties().getCategory();
				if (category instanceof DateTimeCategory){
					final DateTimeCategory dateTimeCategory = (DateTimeCategory)category;
					if (dateTimeCategory.getInPattern() != null){
						try{
							structure.setColumnType(index, "TIMESTAMP", dateTimeCategory.getInPattern());
						}catch(ParseException e){
							if (consoleWriter != null) {
								// The position is reported 1-based alongside the offending pattern
								// character. An error offset of 4 is shown as position 5, together
								// with the pattern's character at index 4.
								final ConsoleEvent event = ConsoleEventFactory.error(
										MessageFormat.format(GHMessages.FileCompareDiffEngineFactory_failParseDateFormat,
												e.getErrorOffset()+1, dateTimeCategory.getInPattern().charAt(e.getErrorOffset())) + e.getMessage());
								consoleWriter.writeToConsole(event);
							}
							
							// Stops before the remaining columns and the header rows are set, and
							// create then returns null.
							return false;
						}
					} else {
						if (consoleWriter != null) {
							final ConsoleEvent event = ConsoleEventFactory.warn(GHMessages.FileCompareDiffEngineFactory_mustSetInPattern);
							consoleWriter.writeToConsole(event);
						}
					}
				} else {
					if (consoleWriter != null) {
						final ConsoleEvent event = ConsoleEventFactory.error(GHMessages.FileCompareDiffEngineFactory_dateTimeTypeNotHaveFormatCategory);
						consoleWriter.writeToConsole(event);
					}
				}
			}
			index++;
		}
		
		FileSchema fileSchema = provider.getFileSchemaFor(source.getSourceRef());
		if (fileSchema != null){
			// Without a schema, the header row count is left unset.
			structure.headerRows(fileSchema.getPacketsToIgnoreAtStart());
		}
		
		return true;
	}
}
