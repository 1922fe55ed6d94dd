/*
 * Turns raw record bytes into a tree of message field nodes and turns such a tree back into hex. A
 * packetiser is created from the options' saved config and splits the bytes. FieldListener takes
 * each complete packet and, for name/value layouts, splits it with NameValueSeparator. It then
 * adds either a leaf node, or, when a delimiter packetiser finds a further packet inside the
 * value, a message node that is expanded recursively with a fresh packetiser. Bytes the packetiser
 * reports as invalid become a field named "Unexpected" holding hex. collapseToHex frames each
 * child's text with the packetiser's prepareMessage and joins the results.
 */
package com.talnoro.records.custom;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.bytes.ByteArrayContentRecognition;
import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.a3.packetiser.ByteBuffer;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.PacketiserListener;
import com.talnoro.a3.packetiser.delim.DelimPacketiser;
import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.AbstractRecordLayoutTypeBytesExpander;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.custom.CustomRecordLayoutOptions.Content;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.throwable.GHException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * A field expander for the Custom Record Layout.
 * The expander implementation needs to deal simple field values and also packetised messages.
 */
public class CustomRecordFieldExpander extends AbstractRecordLayoutTypeBytesExpander {
	
	/**
	 * Shared recogniser that scores whether a byte value looks like text; a positive score turns a
	 * field into a String.
	 */
	private static ByteArrayContentRecognition REC = new ByteArrayContentRecognition();
	
	/* (non-Javadoc)
	 * @see com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderAPI#createDefault(com.talnoro.a3.a3utils.MessageFieldNode, com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings, com.talnoro.records.RecordLayout, java.lang.String, com.talnoro.a3.a3utils.MessageFieldNode)
	 */
	@Override
	public void createDefault(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout layout, String schemaName, MessageFieldNode aRecordChild) {
		// not applicable to custom expander
	}

	/* (non-Javadoc)
	 * @see com.talnoro.records.AbstractRecordLayoutTypeBytesExpander#expand(com.talnoro.a3.a3utils.MessageFieldNode, com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings, com.talnoro.records.RecordLayout, java.lang.String, com.talnoro.a3.a3utils.MessageFieldNode, byte[])
	 */
	@Override
	public void expand(MessageFieldNode parentNode, ExpandSettings settings, RecordLayout layout, String schemaName, MessageFieldNode aRecordChild, byte[] bytes) throws IOException, GHException {
		CustomRecordLayoutOptions options = (CustomRecordLayoutOptions) layout.getOptions();
		// A new packetiser is built per call because listeners are attached to it for the duration
		// of processing.
		Packetiser packetiser = X_createPacketiser(options);
		try {
			expandBytes(parentNode, settings, options, schemaName, aRecordChild, bytes, packetiser);
		} catch (Packetiser.PacketiserProcessingException e) {
			// Packetiser failures reach callers wrapped in GHException.
			throw new GHException(e);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.talnoro.records.AbstractRecordLayoutTypeBytesExpander#collapseToHex(com.talnoro.a3.a3utils.MessageFieldNode, boolean, com.talnoro.records.RecordLayout)
	 */
	@Override
	public String collapseToHex(MessageFieldNode recordChild, boolean ignoreTransientFields, RecordLayout layout) throws IOException,GHException {
		CustomRecordLayoutOptions options = (CustomRecordLayoutOptions) layout.getOptions();
		Packetiser packetiser = X_createPacketiser(options);
		// Packetisers that cannot write are rejected with a message naming their type.
		if (!packetiser.isWriteEnabled()) {
			throw new GHException(MessageFormat.format(GHMessages.CustomRecordFieldExpander_cannotUsedForPublishing, packetiser.getPacketiserType()));
		}
		ByteBuffer out = new ByteBuffer();
		int childCount = recordChild.getChildCount();
		for (int i = 0; i < childCount; i++) {
			MessageFieldNode child = (MessageFieldNode)recordChild.getChildren().get(i);
			// String.valueOf turns a null expression into the text "null".
			String contents = String.valueOf(child.getExpression(ignoreTransientFields));
			Type type = child.getType(); 
			// Byte array children hold hex text and are written back as raw bytes, with no framing
			// or name prefix.
			if (type.getType() == NativeTypes.BYTE_ARRAY.getType()) {
				out.append(GeneralUtils.convertHexStringToBytes(contents));
			} else {
				// A NameValue field is written back as its name, the separator and its value.
				if (options.getValueType() == Content.NameValue && StringUtils.isNotEmpty(child.getName())) {
					// For example name "id", separator "=" and value "42" are written as "id=42".
					contents = child.getName() + options.getValueSeparator() + contents;
				}
				try {
					// see if we can packetise the data, otherwise use the raw bytes
					out.append(packetiser.prepareMessage(contents.getBytes(), i == childCount-1));
				} catch (Exception e) {
					out.append(contents.getBytes());
				}
			}
		}
		
		// Reads the whole buffer; a record with no children yields the hex of an empty array.
		return GeneralUtils.convertBytesToHexString(out.get(out.length()));
	}

	// some helper methods
	
	private static Packetiser X_createPacketiser(CustomRecordLayoutOptions options){
		// Copies the saved packetiser config and builds from a factory covering all types,
		// returning a new instance on each call.
		Config temp = new SimpleXMLConfig();
		options.savePacketiserState(temp);
		return A3PacketiserUtils.getFactoryForAllTypes().create(temp); 
	}

	/**
	 * The listener is attached only while processBytes runs and is removed in finally even when
	 * processing throws. parentNode is passed into FieldListener's invalidDataNode slot and
	 * aRecordChild into its parentNode slot, so parsed fields are added to aRecordChild.
	 */
	private static void expandBytes(MessageFieldNode parentNode, ExpandSettings settings, CustomRecordLayoutOptions options, String schemaName, MessageFieldNode aRecordChild, byte[] bytes, Packetiser packetiser) throws Packetiser.PacketiserProcessingException {
		FieldListener listener = new FieldListener(parentNode, settings, schemaName, aRecordChild, options);
		packetiser.addPacketiserListener(listener);
		try {

			packetiser.processBytes(bytes, true);
		} finally {
			packetiser.removePacketiserListener(listener);
		}
	}
	
	/**
	 * Receives packets from one packetiser run and adds a child node to parentNode for each.
	 */
	private static class FieldListener implements PacketiserListener{

		private final ExpandSettings settings;
		private final String schemaName;
		private final MessageFieldNode parentNode;
		private final CustomRecordLayoutOptions options;
		/**
		 * Used only to create "Unexpected" nodes and passed down unchanged to nested expansions.
		 */
		private final MessageFieldNode invalidDataNode;
		
		public FieldListener(MessageFieldNode invalidDataNode, ExpandSettings settings, String schemaName, MessageFieldNode parentNode, CustomRecordLayoutOptions options) {
			this.invalidDataNode = invalidDataNode;
			this.settings = settings;
			this.schemaName = schemaName;
			this.parentNode = parentNode;
			this.options = options;
		}

		@Override
		public void onCompleteMessage(byte[] message, boolean hadBeenFlushed) {
			Type primitiveType = NativeTypes.BYTE_ARRAY.getInstance();
			
			String name = "";
			byte[] value = message;
			// When the separator is absent, NameValueSeparator gives an empty name and the whole
			// message as value. getName is read before getValue because getValue removes the name
			// token.
			if (options.getValueType() == Content.NameValue){
				NameValueSeparator separator = new NameValueSeparator(options);
				separator.processMessage(message);
				name = separator.getName();
				value = separator.getValue();
			}

			// A second packetiser from the same options probes the value for nested packets.
			Packetiser packetiser = CustomRecordFieldExpander.X_createPacketiser(options);
			boolean simpleValue = true;
			if (packetiser instanceof DelimPacketiser) {
				DelimPacketiser dp = (DelimPacketiser)packetiser;
				try {
					// A length of -1 or any exception means a plain value; packetisers other than
					// DelimPacketiser always give a leaf.
					simpleValue = dp.getNextPacketLength(value) == -1;
				} catch (Exception e) {
					simpleValue = true;
				}
			}
			
			if (simpleValue){
				MessageFieldNode field = parentNode.createNewNode();
				field.setName(name);
				field.setSchemaName(schemaName);
				field.setExpression(value, primitiveType);
				field.setValue(value, primitiveType);
				
				int confidence = REC.getConfidence(field);
				// A positive confidence replaces the byte value with a String decoded in the
				// platform charset.
				if (confidence > 0) {
					String stringVal = new String(value);
					Type stringType = NativeTypes.STRING.getInstance();
					field.setExpression(stringVal, stringType);
					field.setValue(stringVal, stringType);
				}

				parentNode.addChild(field);
			} else {
				MessageFieldNode field = parentNode.createNewNode();
				// A message-typed node with a null value whose children come from the recursive
				// expansion below.
				field.setValue(null, NativeTypes.MESSAGE.getInstance());
				field.setName(name);
				field.setSchemaName(schemaName);
				try {
					// The recursion uses the same options, so values keep being split until one
					// has no further packet. A failure is logged and the partly filled node is
					// still added.
					expandBytes(invalidDataNode, this.settings, options, schemaName, field, value, packetiser);
				} catch (Packetiser.PacketiserProcessingException e) {
					Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
				}

				parentNode.addChild(field);
			}
		}

		@Override
		public void onInvalidData(String error, byte[] bufferContents) {
			try {
				// Leftover buffer contents become an "Unexpected" node under parentNode.
				handleUnexpectedBytes(invalidDataNode, settings, schemaName, parentNode, new ByteArrayInputStream(bufferContents));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reads the stream to its end; an empty stream adds no node. The expression is always hex,
		 * and the value is set only when settings ask for it.
		 */
		public static void handleUnexpectedBytes(MessageFieldNode parentNode, ExpandSettings settings, final String schemaName, MessageFieldNode recordRoot, InputStream in) throws IOException{
			boolean extraBytes;
			int chr;

			// Put any extra characters on the end as a bytearray
			extraBytes = false;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			
			while ((chr = in.read()) != -1){
				out.write(chr);
				extraBytes = true;
			}
				
			if (extraBytes){
				MessageFieldNode fieldNode = parentNode.createNewNode();
				fieldNode.setName("Unexpected"); //$NON-NLS-1$
				Type type = NativeTypes.BYTE_ARRAY.getInstance();
				fieldNode.setType(type);
				fieldNode.setSchemaName(schemaName);
				String hexString = GeneralUtils.convertBytesToHexString(out.toByteArray());
				fieldNode.setExpression(hexString, type);
				if (settings.isSetValue()) {
					fieldNode.setValue(hexString, type);
				}
				recordRoot.addChild(fieldNode);
			}
		}
	}
	
	/**
	 * Splits one message on the configured separator by collecting every token the packetiser
	 * reports. getValue consumes the first token, so each instance serves one message and getName
	 * must come first.
	 */
	private static class NameValueSeparator implements PacketiserListener{

		private final CustomRecordLayoutOptions m_options;
		private final List<byte[]> m_tokens = new ArrayList<byte[]>();
		private byte[] m_message;
		
		public NameValueSeparator(CustomRecordLayoutOptions options) {
			this.m_options = options;
		}
		
		public void processMessage(byte[] message){
			this.m_message = message;
			SplitTokenPacketiser packetiser = SplitTokenPacketiser.splitOnFirstTokenPacketiser(this.m_options.getValueSeparator());
			packetiser.addPacketiserListener(this);
			try {
				packetiser.processBytes(message, true);
			} catch (Packetiser.PacketiserProcessingException e) {
				Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
			}
			packetiser.removePacketiserListener(this);
		}
		
		public byte[] getValue(){
			// With fewer than two tokens the original message is returned whole.
			if (this.m_tokens.size() < 2){
				return this.m_message;
			}
			// Removes the name token in place; with tokens A, B and C, getName gave A and the
			// value is B followed directly by C.
			this.m_tokens.remove(0);
			ByteBuffer buf = new ByteBuffer();
			for (byte[] msg : this.m_tokens) {
				buf.append(msg);
			}
			return buf.get(buf.length());
		}
		
		public String getName(){
			// A name exists only when at least two tokens were collected; it is decoded in the
			// platform charset.
			if (this.m_tokens.size() > 1){
				return new String(this.m_tokens.get(0));
			}
			return "";
		}

		@Override
		public void onCompleteMessage(byte[] message, boolean hadBeenFlushed) {
			this.m_tokens.add(message);
		}

		@Override
		public void onInvalidData(String error, byte[] bufferContents) {
			// Invalid data is kept as a token too, so trailing bytes still join the value.
			this.m_tokens.add(bufferContents);
		}
	}
}
