/*
 * Static helpers for the file compare action. They turn a file source or a file transport resource
 * into a concrete path, a record layout or lists of field references. Transport settings are read
 * by saving the resource's transport state into a SimpleXMLConfig and restoring it into a
 * FileTransportConfig. getMappableFields joins the physical fields of one side's record layout
 * with the derived fields tagged for that side.
 */
package com.talnoro.files.compareaction;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.FileTransportEditableResourceTemplate;
import com.talnoro.files.compareaction.gui.FileSourceType;
import com.talnoro.files.compareaction.model.FileCompareProperties;
import com.talnoro.files.compareaction.model.FileSource;
import com.talnoro.files.compareaction.model.LogicalRecordFieldReference;
import com.talnoro.files.filecontent.model.FileTransportConfig;
import com.talnoro.files.schema.editableresource.FileSchemaSourceUtils;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordFieldReference;
import com.talnoro.records.RecordLayout;
import com.talnoro.tags.TagReplacer;
import com.talnoro.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CompareUtils {

	/**
	 * An explicit file path on the source takes precedence. Only when that path is blank or null
	 * is a path built from the referenced transport's directory and file name pattern. For
	 * example, directory "out" and pattern "*.csv" give "out" + File.separator + "*.csv".
	 */
	public static String getFilePathForSource(FileSource source, Project project, TagReplacer tagReplacer) {
		String filepath = source.getFilePath();
		if (StringUtils.isBlankOrNull(source.getFilePath())) {
			final EditableResource resource = project.getApplicationModel().getEditableResource(source.getSourceRef().getResourceID());
			if (resource instanceof FileTransportEditableResourceTemplate) {
				FileTransportEditableResourceTemplate transportTemp = (FileTransportEditableResourceTemplate) resource;
				FileTransportConfig fileTransportConfig = CompareUtils.getFileTransportConfigForTemplate(transportTemp);
				filepath = fileTransportConfig.getDirectory();
				final String pattern = fileTransportConfig.getFileNamePattern();
				// If either the directory or the pattern is null, filepath keeps the raw directory
				// value: null stays null, and a directory with no pattern is returned alone after
				// tag replacement below.
				if (filepath != null && pattern != null) {
					// The directory's tags are resolved before the separator check, so the check
					// sees the resolved ending rather than a tag.
					String resolvedPath = tagReplacer.processTaggedString(filepath).toString();
					// Either separator counts as an ending, so "/tmp/" is kept as is and "/tmp"
					// becomes "/tmp" + File.separator.
					if (!resolvedPath.endsWith("\\") && !resolvedPath.endsWith("/")) {
						resolvedPath = resolvedPath + File.separator;
					}
					filepath = resolvedPath + pattern;
				}
			}
		}

		if (filepath != null) {
			// Tag replacement on the joined path also resolves any tags in the pattern, and it
			// covers an explicit source path.
			filepath = tagReplacer.processTaggedString(filepath).toString();
		}

		return filepath;
	}

	/**
	 * Matches the resource by getType rather than instanceof before casting, and rebuilds the
	 * config on every call without caching. Returns null when the ID is unknown, names another
	 * type, or has no schema reference.
	 */
	public static RecordLayout getRecordLayoutForFileContent(String id, Project project) {
		final EditableResource resource = project.getApplicationModel().getEditableResource(id);
		if (resource != null && FileTransportEditableResourceTemplate.TEMPLATE_TYPE.equals(resource.getType())) {
			FileTransportEditableResourceTemplate file = (FileTransportEditableResourceTemplate) resource;
			FileTransportConfig fileTransportConfig = new FileTransportConfig();
			SimpleXMLConfig config = new SimpleXMLConfig();
			file.saveTransportState(config);
			fileTransportConfig.restoreState(config);
			ResourceReference fileSchemaRef = fileTransportConfig.getFileSchemaRef();
			if (fileSchemaRef != null) {
				return FileSchemaSourceUtils.findSingleRecordLayout(project.getSchemaProvider(), fileSchemaRef.getResourceID());
			}
		}

		return null;
	}

	public static List<LogicalRecordFieldReference> getRecordFieldReferences(RecordLayout recordLayout) {
		// Sized to the layout's field count; each field becomes a reference built from its ID and
		// name, in layout order.
		List<LogicalRecordFieldReference> ret = new ArrayList<LogicalRecordFieldReference>(recordLayout.getNumberOfFields());
		for (RecordField field : recordLayout.getFields()) {
			ret.add(new LogicalRecordFieldReference(RecordFieldReference.create(field.getId(), field.getName())));
		}
		return ret;
	}

	public static FileTransportConfig getFileTransportConfigForTemplate(FileTransportEditableResourceTemplate transportTemp) {
		FileTransportConfig fileTransportConfig = new FileTransportConfig();
		SimpleXMLConfig config = new SimpleXMLConfig();
		transportTemp.saveTransportState(config);
		fileTransportConfig.restoreState(config);
		return fileTransportConfig;
	}

	/**
	 * Keeps, in their stored order, the derived fields whose pattern field reference names the
	 * given side; an empty list results when none match.
	 */
	public static List<LogicalRecordFieldReference> getDerivedFields(FileCompareProperties properties, FileSourceType sourceType) {
		List<LogicalRecordFieldReference> columns = new ArrayList<LogicalRecordFieldReference>();
		for (LogicalRecordFieldReference derivedField : properties.getDerivedFields()) {
			FileSourceType source = derivedField.getPatternFieldReference().getSource();
			if (source == sourceType) {
				columns.add(derivedField);
			}
		}
		return columns;
	}

	/**
	 * Both branches return a new mutable list, which getMappableFields relies on when it appends
	 * the derived fields.
	 */
	public static List<LogicalRecordFieldReference> getPhysicalRecordFields(String sourceId, Project project) {
		RecordLayout layout = getRecordLayoutForFileContent(sourceId, project);
		if (layout != null) {
			return getRecordFieldReferences(layout);
		} else {
			return new ArrayList<LogicalRecordFieldReference>();
		}
	}

	public static List<LogicalRecordFieldReference> getMappableFields(FileSourceType sourceType, FileCompareProperties properties, Project project) {
		// EXPECTED reads the left file source and ACTUAL reads the right one; for any value with
		// no case here, id stays null and the lookup runs with it.
		String id = null;
		switch (sourceType) {
		case EXPECTED:
			id = properties.getLeftFileSource().getSourceRef().getResourceID();
			break;
		case ACTUAL:
			id = properties.getRightFileSource().getSourceRef().getResourceID();
			break;
		}
		List<LogicalRecordFieldReference> fields = getPhysicalRecordFields(id, project);
		// Physical fields come first and derived fields follow, in one combined list.
		fields.addAll(getDerivedFields(properties, sourceType));
		return fields;

	}
}
