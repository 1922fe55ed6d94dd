/*
 * Collects built objects and writes them out in the order they were visited, keeping repeat counts
 * up to date on the way. The constructor indexes every node of the compiled field tree by record
 * field id. processField then records each object with its record field and starts a count for
 * objects whose fields hold repeat references. processContainer adds one to the count of the
 * object its container refers to. flush hands the collected list to the callback, flagging the
 * last entry.
 */
package com.talnoro.records.fields;

import com.talnoro.records.RL;
import com.talnoro.records.RecordField;
import com.talnoro.utils.PairValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class DefaultOutputter implements Outputter {
	private final OutputterCallback m_callback;
	/**
	 * This maps record field id to tree node. It is filled once in the constructor and only read
	 * afterwards.
	 */
	private final Map<String, FieldNode> m_flattenedNodes = new HashMap<String, FieldNode>();
	/**
	 * This holds the most recent object for each field id that contains repeating references.
	 * Containers' referring ids are looked up here.
	 */
	private final Map<String, Object> m_referringNodes = new HashMap<String, Object>();
	/**
	 * This keeps the visit order, which flush uses as the write order.
	 */
	private final List<PairValue<Object, RecordField>> m_flatList = new ArrayList<PairValue<Object, RecordField>>();

	public DefaultOutputter(FieldNode executionRoot, OutputterCallback callback) {
		RL.log("");
		RL.log ("	----------Compiling-------------");
		RL.log("");
		X_flattenTree(executionRoot);
		m_callback = callback;

		RL.log("");
		RL.log ("	----------Processing-------------");
		RL.log("");
	}

	/**
	 * The walk is depth-first and pre-order. Nodes without a record field, such as the root, are
	 * not indexed. If two nodes share an id, the later one in the walk wins.
	 */
	private void X_flattenTree(FieldNode executionRoot) {
		final RecordField recordField = executionRoot.getRecordField();

		if (recordField != null) {
			m_flattenedNodes.put(recordField.getId(), executionRoot);
			RL.log("Record " + recordField.getName() + "=" + recordField.getId());
		}

		for (FieldNode child : executionRoot.getChildrenRO()) {
			X_flattenTree(child);
		}
	}

	public void processField(Object parent, Object object) {
		AdditionalInfo info = AdditionalInfo.create(m_callback.getAdditionalInfo(object));
		// The object's stored info must name a record field id that is present in the compiled
		// tree.
		FieldNode fieldNode = m_flattenedNodes.get(info.getRecordFieldId());
		RL.log("	Object refers to " + fieldNode);
		RecordField recordField = fieldNode.getRecordField();

		m_flatList.add(PairValue.of(object, recordField));

		if (recordField.containsRepeatingReferences()) {
			RL.log("	Object contains repeating refs ");
			// A later object of the same field replaces the earlier one, so containers visited
			// after it add to the newer object's count.
			m_referringNodes.put(recordField.getId(), object);
			m_callback.initRepeatingCount(object);
		}
	}

	public void processContainer(Object parent, Object object) {
		AdditionalInfo info = AdditionalInfo.create(m_callback.getAdditionalInfo(object));
		// An empty record id marks a container created for a repeatable node. A non-empty id marks
		// a grouping container.
		if ("".equals(info.getRecordFieldId())) {
			RL.log("	Container is REPEATABLE");
		} else {
			RL.log("	Container is GROUPING " + info.getRecordFieldId());
		}

		if (m_referringNodes.containsKey(info.getReferringFieldId())) {
			RL.log("	Object LINKS TO REPEATING field id " + info.getReferringFieldId());

			Object referringObject = m_referringNodes.get(info.getReferringFieldId());
			// Each linked container adds one. For example, three repeating containers that refer
			// to a count field leave that field's object incremented three times after its initial
			// count.
			m_callback.incrementRepeatingCount(referringObject);
		}
	}

	@Override
	public void flush() {
		RL.log("");
		RL.log ("	----------Flushing-------------");
		RL.log("");
		Iterator<PairValue<Object, RecordField>> iterator = m_flatList.iterator();
		while (iterator.hasNext()) {
			PairValue<Object, RecordField> item = iterator.next();
			// The flag is true only for the final entry. With three items, it is false, false,
			// true. An empty list writes nothing.
			m_callback.writeFieldObject(item.getFirst(), item.getSecond(), !iterator.hasNext());
		}
		
	}

}
