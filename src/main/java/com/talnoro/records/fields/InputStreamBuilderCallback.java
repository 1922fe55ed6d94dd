/*
 * A node-building callback that reads from an input stream and stops early once the stream is
 * exhausted. Subclasses own the stream through getIn and set the end-of-stream flag. After that
 * flag is set, no repeating containers are created and every repeat count is 0, so the parser's
 * loops stop producing output.
 */
package com.talnoro.records.fields;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.records.RecordField;

import java.io.InputStream;

public abstract class InputStreamBuilderCallback extends NodeBuilderCallback {
	private final InputStream m_in;
	/**
	 * This is only set through setEndOfStreamReached. eos and isEndOfStreamReached both report it.
	 */
	private boolean m_endOfStreamReached = false;
	
	public InputStreamBuilderCallback(ExpandSettings settings, String schemaName, MessageFieldNode recordRoot, InputStream in) {
		super(settings, schemaName, recordRoot);
		m_in = in;
	}

	protected boolean isEndOfStreamReached() {
		return m_endOfStreamReached;
	}

	protected void setEndOfStreamReached(boolean endOfStreamReached) {
		m_endOfStreamReached = endOfStreamReached;
	}
	
	protected InputStream getIn() {
		return m_in;
	}
	
	public boolean eos() {
		return m_endOfStreamReached;
	}
	
	@Override
	public Object createRepeatingContainer(Object container, RecordField referringField, int childIndex, String additionInfo) {
		if (m_endOfStreamReached) {
			// After the end of the stream, a null container is returned. The parser still walks
			// the node's children with that null as their container.
			return null;
		}
		
		MessageFieldNode node = (MessageFieldNode) super.createRepeatingContainer(container, referringField, childIndex, additionInfo);
		// The node built by the superclass is marked as not repeating before it is returned.
		node.setRepeatingNode(false);
		
		return node;
	}
	
	@Override
	public int getRepeatingValue(Object object) {
		if (m_endOfStreamReached) {
			return 0;
		}
		
		String value = "0";
		MessageFieldNode node = (MessageFieldNode) object;

		// The count is read from the node's expression, using the settings' set-value flag.
		value = node.getExpression(getSettings().isSetValue());
		try {
			// Integer.parseInt accepts only plain digits with an optional sign. "3" gives 3, while
			// " 3", "3.0" or a null expression throw and fall through to 0.
			return Integer.parseInt(value);
		} catch (Exception e) {
			// a non-numeric repeat count is treated as no repeats
		}
		return 0;
	}	
}
