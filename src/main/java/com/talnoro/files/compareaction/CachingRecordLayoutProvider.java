/*
 * Looks up the record layout and the file schema configured on a file transport resource, keyed by
 * resource ID, and remembers each result per provider instance. Both public getters first check
 * their own cache. On a miss they resolve the ID through the project's application model and
 * schema provider, then store the answer. Null results are stored as well, and nothing here
 * removes entries, so later changes to a resource's schema reference are not seen by an existing
 * provider.
 */
package com.talnoro.files.compareaction;

import com.talnoro.files.FileTransportEditableResourceTemplate;
import com.talnoro.files.filecontent.model.FileTransportConfig;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.editableresource.FileSchemaSource;
import com.talnoro.files.schema.editableresource.FileSchemaSourceUtils;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.RecordLayout;
import com.talnoro.schema.SchemaSource;

import java.util.HashMap;
import java.util.Map;

public class CachingRecordLayoutProvider {
	private final Map<String, RecordLayout> m_recordLayoutCache;
	private final Map<String, FileSchema> m_fileSchemaCache;
	private final Project m_project;

	public CachingRecordLayoutProvider(Project project) {
		m_recordLayoutCache = new HashMap<String, RecordLayout>();
		m_fileSchemaCache = new HashMap<String, FileSchema>();
		m_project = project;
	}

	public RecordLayout getRecordLayoutFor(ResourceReference source) {
		String sourceId = source.getResourceID();
		// Uses containsKey rather than a null test on get, so a stored null for an ID with no
		// layout is returned without a second lookup.
		if (m_recordLayoutCache.containsKey(sourceId)) {
			return m_recordLayoutCache.get(sourceId);
		}

		RecordLayout layout = X_getRecordLayout(sourceId);
		m_recordLayoutCache.put(sourceId, layout);
		return layout;
	}

	public FileSchema getFileSchemaFor(ResourceReference source) {
		String sourceId = source.getResourceID();
		// Works like getRecordLayoutFor, but the two caches are independent, so one ID can hold a
		// layout in one map and null in the other.
		if (m_fileSchemaCache.containsKey(sourceId)) {
			return m_fileSchemaCache.get(sourceId);
		}

		FileSchema schema = X_getFileSchema(sourceId);
		m_fileSchemaCache.put(sourceId, schema);
		return schema;
	}

	/**
	 * Returns null unless the ID names a FileTransportEditableResourceTemplate whose config has a
	 * file schema reference; the config is rebuilt by CompareUtils on every call, which the cache
	 * limits to once per ID.
	 */
	private RecordLayout X_getRecordLayout(String id) {

		EditableResource resource = m_project.getApplicationModel().getEditableResource(id);
		if (resource instanceof FileTransportEditableResourceTemplate) {
			FileTransportEditableResourceTemplate transportTemp = (FileTransportEditableResourceTemplate) resource;
			FileTransportConfig fileTransportConfig = CompareUtils.getFileTransportConfigForTemplate(transportTemp);
			ResourceReference fileSchemaRef = fileTransportConfig.getFileSchemaRef();
			if (fileSchemaRef != null) {
				return FileSchemaSourceUtils.findSingleRecordLayout(m_project.getSchemaProvider(), fileSchemaRef.getResourceID());
			}
		}

		return null;
	}

	/**
	 * Public, unlike X_getRecordLayout, so a direct call skips m_fileSchemaCache and resolves
	 * again each time.
	 */
	public FileSchema X_getFileSchema(String id) {

		EditableResource resource = m_project.getApplicationModel().getEditableResource(id);
		if (resource instanceof FileTransportEditableResourceTemplate) {
			FileTransportEditableResourceTemplate transportTemp = (FileTransportEditableResourceTemplate) resource;
			FileTransportConfig fileTransportConfig = CompareUtils.getFileTransportConfigForTemplate(transportTemp);
			ResourceReference fileSchemaRef = fileTransportConfig.getFileSchemaRef();
			if (fileSchemaRef != null) {
				SchemaSource schemaSource = m_project.getSchemaProvider().getSource(fileSchemaRef.getResourceID());
				// Only a FileSchemaSource exposes a FileSchema; any other kind of source, or none,
				// yields null.
				if (schemaSource instanceof FileSchemaSource) {
					return ((FileSchemaSource) schemaSource).getFileSchema();
				}
			}
		}

		return null;
	}
}
