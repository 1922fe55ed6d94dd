/*
 * Defines a file-contents transport resource, identified by the file_contents_transport type and
 * edited through FileTransportEditor. create builds another instance for a given project and
 * passes it this resource's transport template.
 */
package com.talnoro.files;

import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;

public class FileTransportEditableResourceTemplate extends TransportDefinition {

	public static final String TEMPLATE_TYPE = "file_contents_transport";

	public FileTransportEditableResourceTemplate(Project project,
			TransportTemplate template) {
		super(project, template, false);
	}

	@Override
	public EditableResource create(Project project) {
		return new FileTransportEditableResourceTemplate(project, getTransportTemplate());
	}

	public ResourceViewer<TransportDefinition> getResourceViewer() {
		return new FileTransportEditor(this, null);
	}

	@Override
	public String getType() {
		// CompareUtils.getRecordLayoutForFileContent recognises this resource by comparing getType
		// with TEMPLATE_TYPE, so this must keep returning that constant.
		return TEMPLATE_TYPE;
	}

}
