/*
 * Walks a compiled field tree and asks a ParserCallback to build the matching object structure. It
 * starts with a root container. Simple nodes become leaf objects, and grouping and repeatable
 * nodes become containers whose children are walked recursively. Repeat counts come from leaf
 * objects built earlier in the walk, so a count field must come before the nodes that refer to it.
 */
package com.talnoro.records.fields;

import com.talnoro.records.RL;
import com.talnoro.records.RecordField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DefaultParser implements Parser {
	private final FieldNode m_executionRoot;
	private final ReaderObject m_reader;


	public DefaultParser(FieldNode executionRoot, ParserCallback callback) { 
		m_executionRoot = executionRoot;
		m_reader = new ReaderObject(callback);
	}

	@Override
	public void parse() {
		RL.log("");
		RL.log ("	----------Building-------------");
		RL.log("");
		Object root = m_reader.processRoot();

		int i = 0;
		for (FieldNode fieldNode : m_executionRoot.getChildrenRO()) {
			// Top-level nodes are placed in the root container and numbered from zero in tree
			// order.
			X_recurseThroughStructureWithRead(null, fieldNode, m_reader, root, i++);
		}
	}

	private void X_recurseThroughStructureWithRead(FieldNode parent, FieldNode node, ReaderObject reader, Object container, int childIndex) {
		RecordField recordField = node.getRecordField();
		RecordField referringField = node.getReferringField();

		switch (node.getType()) {
		case Simple: {

			RL.log("Is Simple field " + recordField.getName() + " (" + recordField.getId() + ")");

			reader.processLeaf(container, recordField, childIndex, AdditionalInfo.create(node));
			break;
		}
		case Repeatable: {
			RL.log("Is Repeatable field");
			RL.log("Referred to by " + referringField.getName() + " (" + referringField.getId() + ")");

			// If no leaf for the referring field has been built yet, the count is 0 and the node
			// produces nothing.
			int repeats = reader.getRepeats(container, referringField);
			RL.log("Should be " + repeats + " repeats");
			
			for (int i = 0 ; i < repeats; i++) {
				// Each repeat gets its own container, and the node's children are walked again
				// inside it. For example, a count of 3 gives three containers, each with the full
				// set of children.
				Object repeatingContainer = reader.processRepeatingContainer(container, referringField, childIndex, AdditionalInfo.create(node));
				X_recurseChildren(node, reader, repeatingContainer);
			}
			break;
		}
		case Grouping: {

			RL.log("Is Grouping field " + recordField.getName() + " (" + recordField.getId() + ")");

			// A grouping node without a referring field is built exactly once. With one, it is
			// built as many times as that field's value, which may be zero.
			int groupRepeats = 1;
			if (referringField != null) {
				RL.log("Referred to by " + referringField.getName() + " (" + referringField.getId() + ")");
				groupRepeats = reader.getRepeats(container, referringField);
				RL.log("Should be " + groupRepeats + " repeats");
			}

			for (int i = 0; i < groupRepeats; i++) {
				Object groupContainer = reader.processGroupingContainer(container, recordField, childIndex, node.getReferringField(), AdditionalInfo.create(node));
				X_recurseChildren(node, reader, groupContainer);
			}

			break;
		}
		case Root: {
			// Root nodes inside the tree are skipped along with everything below them, since their
			// children are not walked.
			break;
		}

		default: {
			break;
		}
		}
	}

	/**
	 * Child indices restart at zero inside each container.
	 */
	private void X_recurseChildren(FieldNode node, ReaderObject reader, Object groupContainer) {
		int j = 0;
		for (FieldNode readNode : node.getChildrenRO()) {
			X_recurseThroughStructureWithRead(node, readNode, reader, groupContainer, j++);
		}
	}


	@Override
	public String toString() {
		return "FixedWidthRecordReader [m_executionRoot=" + m_executionRoot + "]";
	}

	/**
	 * Wraps the callback and remembers the leaf objects whose fields carry repeating references,
	 * keyed by record field id, so later repeatable and grouping nodes can read their counts.
	 */
	private static class ReaderObject  {
		private final ParserCallback m_callback;
		private final Map<String, Object> m_repeatingMap = new HashMap<String, Object>();

		public ReaderObject(ParserCallback callback) {
			m_callback = callback;
		}

		public Object processGroupingContainer(Object container, RecordField recordField, int childIndex, RecordField referringField, AdditionalInfo additionalInfo) {
			return m_callback.createGroupingContainer(container, recordField, childIndex, referringField, additionalInfo.toString());
		}

		public void processLeaf(Object container, RecordField recordField, int childIndex, AdditionalInfo additionalInfo) {
			Object rf = m_callback.createRecordField(container, recordField, childIndex, additionalInfo.toString());

			if (recordField.containsRepeatingReferences()) {
				// A later leaf of the same field replaces the earlier entry, so counts always come
				// from the most recent one.
				m_repeatingMap.put(recordField.getId(), rf);
			}
		}

		/**
		 * Returns 0 when the referring field has no stored leaf or the stored value is null.
		 * Otherwise the callback reads the count from the leaf object.
		 */
		public int getRepeats(Object container, RecordField referringField) {
			if (m_repeatingMap.containsKey(referringField.getId())) {
				Object object = m_repeatingMap.get(referringField.getId());

				if (object != null) {
					return m_callback.getRepeatingValue(object);
				}
			}

			return 0;
		}

		public Object processRepeatingContainer(Object container, RecordField referringField, int childIndex, AdditionalInfo additionalInfo) {
			return m_callback.createRepeatingContainer(container, referringField, childIndex, additionalInfo.toString());
		}

		public Object processRoot() {
			return m_callback.createRootContainer();
		}

	}
}
