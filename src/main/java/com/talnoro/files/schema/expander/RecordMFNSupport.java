package com.talnoro.files.schema.expander;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.FieldExpanderManager;
import com.talnoro.a3.a3utils.fieldexpander.FieldExpanderUtils;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.nodeformatters.NodeFormatterManager;
import com.talnoro.files.FSL;
import com.talnoro.schema.SchemaSource;
import com.talnoro.type.NativeTypes;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.throwable.GHException;

/**
 * Wraps record bytes in a MessageFieldNode. The bytes are expanded with a field expander only when
 * the schema id resolves to a schema source.
 */
public class RecordMFNSupport {

	private final FieldExpanderProperties   m_fieldExpanderProperties;
	private final MessageFieldNode          m_nodeFactory;
	public final ExpandSettings 	        m_settings;

	/**
	 *
	 * @param fieldExpanderProperties template properties to create the message with.
	 * @param nodeFactory is a node of the tree being used.  It is used to create other nodes if required.
	 * @param settings determines how the new node is expanded.
	 */
	public RecordMFNSupport(FieldExpanderProperties fieldExpanderProperties,
			MessageFieldNode        nodeFactory,
			ExpandSettings          settings)
	{
		m_fieldExpanderProperties = fieldExpanderProperties;
		m_nodeFactory = nodeFactory;
		m_settings = settings;
	}

	/**
	 * @param record contains the data structure message which this method will wrap to create a MFN
	 * @return a MFN for the message in the record
	 */
	public MessageFieldNode createRecordNode(RecordData record) {
		return createRecordNode(record.getType(),
								record.getMessage(),
								record.getNodeFormatterId(),
								record.getSchemaId(),
								record.getRootId());
	}

	/**
	 * @param message to create a MFN from
	 * @return a MFN for the message created with a data item containing the message in the BYTE_ARRAY format.
	 */
	public MessageFieldNode createRecordNode(byte [] message) {
		// The type is always BYTE_ARRAY and no formatter, schema or root is given, so the data
		// node holds the bytes as a hex string.
		return createRecordNode(NativeTypes.BYTE_ARRAY.getType(), message, null, null, null);
	}

	private MessageFieldNode createRecordNode(
			int primitiveType,
			byte [] message,
			String nodeFormatterId,
			String schemaId,
			String rootId)
	{

		// A null message gives a null node rather than an empty one, so callers must handle null.
		if (message == null) {
			return null;
		}

		//Check if a schema source exists for the the schema id
		SchemaSource recordSchemaSource =
				m_fieldExpanderProperties.getSchemaProvider().getSource(schemaId);

		// Expansion needs a resolvable schema. Without one the caller gets the raw data node, with
		// no expander properties or formatter.
		if (recordSchemaSource != null){

			//If it does, this message definitely needs expanding.
			FSL.log(2, "Creating full record");
			MessageFieldNode dataNode = X_createRecordAndReturnDataNode(primitiveType, message);

			/*
			 * Need to create a new expandable immediately here because this MFN
			 * will be used by the functions below to create arrays and repeating fields
			 * All repeating fields created using this data will only need to contain one
			 * expression and therefore only one expandable,but if the newly created node
			 * does not contain an expandable then the mfn utilities cannot create a valid
			 * array etc
			 */

			String fieldExpanderID = NodeFormatterManager.getInstance().getFieldExpanderID(nodeFormatterId);

			//Create a new properties for this new expander entry node.
			FieldExpanderProperties expansionProperties =
					FieldExpanderManager.getInstance().createProperties(null, fieldExpanderID);

			// The new properties take their schema and root from the record, not from
			// m_fieldExpanderProperties.
			expansionProperties.setSchemaName(schemaId);
			expansionProperties.setRoot(rootId);

			//This property has to be set so that the data node is decoded in the correct format
			expansionProperties.put(
					"copybook.encoding", m_fieldExpanderProperties.get("expander.encoding"));

			// The settings are rebuilt from m_settings' value flag and node settings, and carry
			// its context info.
			String errorText = FieldExpanderUtils.expandField(fieldExpanderID,
					expansionProperties,
					dataNode,
					new ExpandSettings(m_settings.isSetValue(),
							m_settings.getMessageFieldNodeSettings()).context(m_settings.getContextInfo()),
							false);

			// Any error text aborts with a RuntimeException, so a node that failed expansion is
			// never returned.
			if (errorText != null){
				FSL.log(2, "\tFail:" + errorText);
				throw new RuntimeException(errorText);
			} else {
				FSL.log(2, "\tSuccess");
			}
			//If dataNode can be expanded to nodeFormatterId, then continue
			dataNode.setFieldExpanderProperties(expansionProperties);
			// Properties and formatter are attached only after expansion succeeded.
			dataNode.setNodeFormatter(nodeFormatterId);
			return dataNode;
		} else {

			//If we don't have a schema source then this message cannot be expanded so return
			//it as an encoded data node.
			FSL.log(2, "Creating unformatted record");
			return X_createRecordAndReturnDataNode(primitiveType, message);

		}
	}

	/**
	 * Builds a leaf node named "text" for decodable STRING data, otherwise "data" holding hex.
	 */
	public MessageFieldNode X_createRecordAndReturnDataNode(int primitiveType, byte[] data)
	{
		//We need to work out if this data is actually a string or not.

		MessageFieldNode dataNode = m_nodeFactory.createNewNode();
		//By default all data will be represented in a byte array
		boolean genByteData = true;

		// Only STRING records try text decoding, using the "expander.encoding" property.
		if (primitiveType == NativeTypes.STRING.getInstance().getType()){
			dataNode.setName("text");
			//Create a string node that we can edit.  If this fails,
			//create a byte array node
			try {
				String charData = GeneralUtils.convertBytesToString(data, m_fieldExpanderProperties.get("expander.encoding"));
				dataNode.setValue(charData, NativeTypes.STRING.getInstance());
				dataNode.setExpression(charData, NativeTypes.STRING.getInstance());
				// Cleared only once both value and expression are set. A GHException from decoding
				// leaves it true, so the node falls back to byte data.
				genByteData = false;
			} catch (GHException e) {
			}
		}

		// Reached for every non-STRING type and for STRING data that failed to decode. Value and
		// expression hold the same hex text.
		if (genByteData){

			//Either the received data is not a string or an exception has been thrown while trying to
			//decode it
			dataNode.setName("data");
			String hexValue = GeneralUtils.convertBytesToHexString(data);
			dataNode.setValue(hexValue, NativeTypes.BYTE_ARRAY.getInstance());
			dataNode.setExpression(hexValue, NativeTypes.BYTE_ARRAY.getInstance());
		}

		return dataNode;
	}
}
