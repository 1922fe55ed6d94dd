/*
 * Registers the file transport's parts with the plugin host. A static list pairs each extension
 * point with a private extension ID, and getInstance maps each of those IDs back to a newly built
 * object, with nothing cached between calls. getExtensions exposes that list, so the list and the
 * getInstance branches must stay in step: an ID without a branch yields null. The logical item,
 * application model item and both physical mappings all refer to
 * FileTransportEditableResourceTemplate.TEMPLATE_TYPE, which ties them to the same resource type.
 */
package com.talnoro.files;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.a3.packetiser.PacketiserPlugin;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.files.compareaction.FileCompareActionDefinition;
import com.talnoro.files.filecontent.FileTransportConstants;
import com.talnoro.files.filecontent.model.FileTransportTemplate;
import com.talnoro.files.filecontent.packetiser.FilePacketiserPlugin;
import com.talnoro.files.filecontent.packetiser.NoContentPacketiserPlugin;
import com.talnoro.files.filecontent.prefs.FilePreferenceEditorFactory;
import com.talnoro.files.filecontent.ui.FileTransportGUIFactory;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.applicationmodel.ApplicationModelRoot;
import com.talnoro.ghTester.applicationmodel.extensions.ApplicationModelPlugin;
import com.talnoro.ghTester.domainmodel.extensions.DomainModelLogicalItemPlugin;
import com.talnoro.ghTester.domainmodel.extensions.DomainModelPhysicalItemPlugin;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.tests.actions.extensions.TestActionTemplatePlugin;
import com.talnoro.preferences.api.IPreferencesEditorFactory;
import com.talnoro.preferences.api.PreferencePlugin;

import java.util.ArrayList;
import java.util.List;

public class FileTransportPlugin extends A3Plugin {
	/**
	 * Each ID below is used once in the static list and once in getInstance; adding one to the
	 * list without a matching branch makes getInstance return null for it.
	 */
	private static final String LOGICAL_FILE = "file.logical";
	private static final String FILE_TRANSPORT_ITEM = "file.transport.item";	
	private static final String FILE_TRANSPORT_RESOURCE = "file.transport.resource";
	private static final String FILETRANSPORT_A3GUIFACTORY = "filetransport.a3guifactory";
	private static final String FILETRANSPORT_TRANSPORTTEMPLATE = "filetransport.transporttemplate";
	private static final String FILETRANSPORT_RETRYINTERVALPREF = "filetransport.pref.retryinterval";
	private static final String FILETRANSPORT_PREFEDITOR = "filetransport.pref.editor";
	
	private static final String FILEPACKETISER = "file.packetiser";
	private static final String NO_CONTENT_PACKETISER = "no.content.packetiser";

	/**
	 * Two physical mappings share one extension point, so they need distinct IDs; each links a
	 * different physical resource type to the file transport type.
	 */
	private static final String PHYSICAL_MAPPING = "file.physical.mapping";
	private static final String PHYSICAL_MAPPING_2 = "file.physical.mapping.2";
	
	private static final String COMPARE_ACTION = "FileCompareAction";
	/**
	 * An instance field rather than a static one, so the localized message is read whenever a
	 * plugin object is constructed.
	 */
	private final String DESCRIPTION = GHMessages.FileTransportPlugin_supportFileBasedOperation;


	/**
	 * Shared by all instances and filled once by the static initialiser; getExtensions returns
	 * this list itself, so a caller that modifies the returned list changes what every instance
	 * reports.
	 */
	private static List<A3Extension> m_extensions;
	static {
		if (m_extensions == null) {
			m_extensions = new ArrayList<A3Extension>();

			m_extensions.add(new A3Extension(TransportTemplate.EXTENSION_POINT_ID,  FILETRANSPORT_TRANSPORTTEMPLATE));
			m_extensions.add(new A3Extension(A3GUIFactory.EXTENSION_POINT_ID,  FILETRANSPORT_A3GUIFACTORY));
			m_extensions.add(new A3Extension(EditableResourcePlugin.EXTENSION_POINT_ID,  FILE_TRANSPORT_RESOURCE));
			m_extensions.add(new A3Extension(ApplicationModelPlugin.EXTENSION_POINT_ID,  FILE_TRANSPORT_ITEM));			
			m_extensions.add(new A3Extension(DomainModelLogicalItemPlugin.EXTENSION_POINT_ID,  LOGICAL_FILE));
			
			m_extensions.add(new A3Extension(DomainModelPhysicalItemPlugin.EXTENSION_POINT_ID, PHYSICAL_MAPPING));
			m_extensions.add(new A3Extension(DomainModelPhysicalItemPlugin.EXTENSION_POINT_ID, PHYSICAL_MAPPING_2));
			
			m_extensions.add(new A3Extension(PreferencePlugin.EXTENSION_POINT_ID, FILETRANSPORT_RETRYINTERVALPREF));
			m_extensions.add(new A3Extension(IPreferencesEditorFactory.EXTENSION_POINT_ID, FILETRANSPORT_PREFEDITOR));
			
			m_extensions.add(new A3Extension(TestActionTemplatePlugin.EXTENSION_POINT_ID, COMPARE_ACTION));
			
			// The file packetiser and the no-content packetiser share one extension point and are
			// told apart only by their IDs.
			m_extensions.add(new A3Extension(PacketiserPlugin.EXTENSION_POINT_ID, FILEPACKETISER));
			m_extensions.add(new A3Extension(PacketiserPlugin.EXTENSION_POINT_ID, NO_CONTENT_PACKETISER));
		}
	}


	public FileTransportPlugin() {
	}

	/* (non-Javadoc)
	 * @see com.talnoro.a3.plugins.A3Plugin#getDescription()
	 */
	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

	/* (non-Javadoc)
	 * @see com.talnoro.a3.plugins.A3Plugin#getExtensions()
	 */
	@Override
	public Iterable<A3Extension> getExtensions() {
		return m_extensions;
	}

	/* (non-Javadoc)
	 * @see com.talnoro.a3.plugins.A3Plugin#getInstance(java.lang.String)
	 */
	@Override
	public Object getInstance(String extensionID) {
		// Returning early on null keeps the later extensionID.equals calls from throwing
		// NullPointerException.
		if (extensionID == null) {
			return null;
		}

		if (extensionID.equals(FILETRANSPORT_TRANSPORTTEMPLATE)) {
			return new FileTransportTemplate();

		} else if (extensionID.equals(FILETRANSPORT_A3GUIFACTORY)) {
			return new FileTransportGUIFactory();

		} else if (extensionID.equals(LOGICAL_FILE)) {
			return new DomainModelLogicalItemPlugin(FileTransportEditableResourceTemplate.TEMPLATE_TYPE, true);

		} else if (extensionID.equals(FILE_TRANSPORT_RESOURCE)) {
			// The prototype resource has no project and gets a fresh FileTransportTemplate; its
			// create method builds an instance bound to a given project.
			return EditableResourcePlugin.createPluginTransport(new FileTransportEditableResourceTemplate(null, new FileTransportTemplate()),"flt");

		} else if (extensionID.equals(FILE_TRANSPORT_ITEM)) {
			// Registers the file transport type under the logical root of the application model.
			return new ApplicationModelPlugin(FileTransportEditableResourceTemplate.TEMPLATE_TYPE,ApplicationModelRoot.LOGICAL);

		} else if (FILETRANSPORT_RETRYINTERVALPREF.equals(extensionID)) {
			// The preference key differs from the extension ID used to register it.
			return new PreferencePlugin(FileTransportConstants.RETRY_INTERVAL_VALUE_PREF_ID,FileTransportConstants.DEFAULT_RETRY_INTERVAL_PREFERENCE_VALUE);

		} else if (FILETRANSPORT_PREFEDITOR.equals(extensionID)) {
			return new FilePreferenceEditorFactory();

		} else if (FILEPACKETISER.equals(extensionID)) {
			return new FilePacketiserPlugin();

		} else if (NO_CONTENT_PACKETISER.equals(extensionID)) {
			return new NoContentPacketiserPlugin();

		} else if (COMPARE_ACTION.equals(extensionID)) {
			// Wraps a FileCompareActionDefinition so that the file compare action is offered as a
			// test action template.
			return new TestActionTemplatePlugin(new FileCompareActionDefinition(null));

		} else if (extensionID.equals(PHYSICAL_MAPPING)) {
			// host_machine_resource is mapped here; PHYSICAL_MAPPING_2 maps file_access_resource
			// to the same transport type.
			return DomainModelPhysicalItemPlugin.createSingleMapping("host_machine_resource", FileTransportEditableResourceTemplate.TEMPLATE_TYPE);

		} else if (extensionID.equals(PHYSICAL_MAPPING_2)) {
			return DomainModelPhysicalItemPlugin.createSingleMapping("file_access_resource", FileTransportEditableResourceTemplate.TEMPLATE_TYPE);
		}

		// An unrecognised ID gets the same null result as a null ID.
		return null;
	}
}
