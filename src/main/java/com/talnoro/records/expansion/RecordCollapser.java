package com.talnoro.records.expansion;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayout;
import com.talnoro.schema.AssocDef;
import com.talnoro.utils.PairValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Collapses a source {@link MessageFieldNode} (a record tree built
 * from a RecordLayout) back into a single record string, using a
 * {@link RecordCollapserNodeStrategy} for each field.
 *
 * <font color='red'><b>Note that the source node is modified</b></font>: the
 * values of fields that define repeats are recounted from its containers.
 *
 */
public class RecordCollapser {

	private final RecordCollapserNodeStrategy strategy;

//	Stores fields by Id
	private final Map<String, FieldNode> flattenedNodes = new HashMap<>();

//	Stores referring nodes (i.e. things that defined repeats, e.g. length fields)
	private final Map<String, MessageFieldNode> referringNodes = new HashMap<>();

//	Stores the final list of nodes and their associated RecordField objects
	private final List<PairValue<MessageFieldNode, RecordField>> flatList = new ArrayList<>();

	private RecordCollapser(FieldNode executionRoot, RecordCollapserNodeStrategy strategy) {
		flattenTree(executionRoot);
		this.strategy = strategy;
	}

	private void flattenTree(FieldNode executionRoot){

		RecordField recordField = executionRoot.getRecordField();
		if (recordField != null) {
			// Keyed by id. If two fields share an id, the one visited later in this depth-first
			// walk wins.
			flattenedNodes.put(recordField.getId(), executionRoot);
		}

		for (FieldNode child : executionRoot.getChildren()) {
			flattenTree(child);
		}
	}

	private void processField(MessageFieldNode node) {

		// A node with no AssocDef gives an empty id and usually no RecordField. It is still
		// collected, with a null field.
		AdditionalInfo info = AdditionalInfo.create(getAdditionalInfo(node));

		FieldNode fieldNode = flattenedNodes.get(info.getRecordFieldId());
		RecordField recordField = null;
		if(fieldNode != null){
			recordField = fieldNode.getRecordField();
		}

		flatList.add(PairValue.of(node, recordField));

		// The repeat count is reset here and then raised by each later container that refers to
		// it. The length field must therefore come before its containers in traversal order; a
		// container seen earlier is not counted.
		if (recordField != null && recordField.containsRepeatingReferences()) {
			referringNodes.put(recordField.getId(), node);

			// Reset the repeat count; it is recounted from the following containers
			node.setExpression("0", node.getType());
			node.setValue("0", node.getType());
		}
	}

	private void processContainer(MessageFieldNode node) {

		String additionalInfo = getAdditionalInfo(node);
		AdditionalInfo info = AdditionalInfo.create(additionalInfo);

		// Containers with an unknown or absent referring id are not counted.
		if (referringNodes.containsKey(info.getReferringFieldId())) {
			MessageFieldNode referringNode = referringNodes.get(info.getReferringFieldId());
			incrementRepeatingCount(referringNode);
		}
	}

	private String getString() {
		for (Iterator<PairValue<MessageFieldNode, RecordField>> iterator = flatList.iterator(); iterator.hasNext();) {
			PairValue<MessageFieldNode, RecordField> item = iterator.next();

			// lastRecord is true only for the final pair in traversal order.
			strategy.collapse(item.getFirst(), item.getSecond(), !iterator.hasNext());
		}
		return strategy.getRecordString();
	}

	private void processNode(MessageFieldNode node) {

		// Any node with no children counts as a field. An empty repeating container is therefore
		// collected as a field and is not counted.
		if (node.getChildCount() != 0) {
			processContainer(node);

			List<MessageFieldNode> childrenRO = node.getChildren();
			for (MessageFieldNode child : childrenRO) {
				processNode(child);
			}

		} else {
			processField(node);
		}
	}

	private static void incrementRepeatingCount(MessageFieldNode node) {
		// The count has been reset to "0", so the first container makes it 1. Blank becomes 1, and
		// non-numeric text throws NumberFormatException.
		String contents = node.getExpression(true);
		if (StringUtils.isBlank(contents)) {
			// Just set it to 1
			node.setExpression("1", node.getType());
			node.setValue("1", node.getType());
		} else {
			int from = Integer.parseInt(contents);
			int to = from + 1;

			node.setExpression(String.valueOf(to), node.getType());
			node.setValue(String.valueOf(to), node.getType());
		}
	}

	private static String getAdditionalInfo(MessageFieldNode node){

		AssocDef assocDef = node.getAssocDef();
		if (assocDef != null && assocDef.getAdditionalInfo() != null) {
			return assocDef.getAdditionalInfo();
		}

		return "";
	}

	public static String collapseToString(RecordLayout recordLayout, RecordCollapserNodeStrategy strategy, MessageFieldNode rootSourceNode) {
		FieldNode root = RecordLayoutTypeFieldExpanderUtils.buildingFieldNodes(recordLayout.createMutableCopyOfRecordFields());

		RecordCollapser recordBuilder = new RecordCollapser(root, strategy);

		List<MessageFieldNode> children = rootSourceNode.getChildren();
		// The root itself is neither collected nor counted; only its descendants are.
		for (MessageFieldNode child : children) {
			recordBuilder.processNode(child);
		}

		return recordBuilder.getString();
	}
}
