package com.talnoro.records.expansion;

import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayout;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class has logic to expand out (as defined by a {@link RecordLayout}. A
 * {@link RecordExpansionStrategy} is also required to generate the overall
 * expand structure after a {@link RecordExpander} has been populated using the
 * various strategy methods.
 *
 *
 */
public class RecordExpander {

	// The top level record node that wraps everything
	private final FieldNode rootField;

	// An implementation of the strategy to use for the
	// specified layout
	private final RecordExpansionStrategy strategy;

	// Used to keep references to repeating objects against their field ID. This
	// is so associated length fields can be found by the Strategy.
	private final Map<String, Object> repeatingMap = new HashMap<>();

	/**
	 * @param layout
	 * 		The layout to expand
	 * @param strategy
	 * 		The strategy to use (. . . as applied to the supplied layout)
	 * @throws IOException
	 * 		If the strategy fails while processing
	 * @throws GHException
	 * 		If the strategy fails while processing
	 */
	public static void expand(RecordLayout layout, RecordExpansionStrategy strategy) throws IOException, GHException {

		FieldNode root = RecordLayoutTypeFieldExpanderUtils.buildingFieldNodes(layout.createMutableCopyOfRecordFields());
		RecordExpander expander = new RecordExpander(root, strategy);
		expander.doExpansion();
	}

	private RecordExpander(FieldNode rootField, RecordExpansionStrategy strategy) {
		this.rootField = rootField;
		this.strategy = strategy;
	}

	private void doExpansion() throws IOException, GHException {
		Object root = strategy.createRootContainer();

		// This index is the field's position among its siblings in the layout, not its position in
		// the output container.
		int childIndex = 0;
		for (FieldNode childField : rootField.getChildren()) {
			parseField(childField, root, childIndex);
			childIndex++;
		}

		// Runs only after every layout field has been expanded, and is given the root container.
		strategy.processUnexpectedData(root);
	}

	private void parseField(FieldNode node, Object container, int index) {

		switch (node.getType()) {
			case ROOT:
				// A ROOT node is valid only as the top of the tree.
				throw new IllegalStateException("Root types cannot be children");
			case SIMPLE:
				processSimple(node, container, index, node.getRecordField());
				break;
			case REPEATABLE:
				parseRepeatable(node, container, index, node.getReferringField());
				break;
			case GROUPING:
				parseGrouping(node, container, index, node.getRecordField(), node.getReferringField());
				break;
			default:
				break;
		}
	}

	private void processSimple(FieldNode node, Object container, int index, RecordField recordField) {
		// Additional info has the "record:referring" form that AdditionalInfo.create(String) can
		// parse back.
		Object rf = strategy.createRecordField(container, recordField, index, AdditionalInfo.create(node).toString());

		if(recordField.containsRepeatingReferences()){
			// Only fields that drive repeats are remembered, and a later field with the same id
			// replaces an earlier one. Such a field must come before the parts it drives, or they
			// get 0 repeats.
			repeatingMap.put(recordField.getId(), rf);
		}
	}

	private void parseGrouping(FieldNode node, Object container, int index, RecordField recordField, RecordField referringField) {

		int groupRepeats = 1;
		if (referringField != null) {
			// A grouping with no referring field is expanded exactly once.
			groupRepeats = getRepeats(container, referringField);
		}

		for (int i = 0; i < groupRepeats; i++) {
			// Every repeat is given the same index, the grouping's position in its parent.
			Object groupingContainer = strategy.createGroupingContainer(container, recordField, index, referringField, AdditionalInfo.create(node).toString());
			parseChildren(node, groupingContainer);
		}
	}

	private void parseRepeatable(FieldNode node, Object container, int index, RecordField referringField) {

		// The count is re-read on every pass, so a strategy can end the loop early by returning 0.
		for (int i = 0; i < getRepeats(container, referringField); i++) {
			Object repeatingContainer = strategy.createRepeatingContainer(container, referringField, index, AdditionalInfo.create(node).toString());
			parseChildren(node, repeatingContainer);
		}
	}

	private int getRepeats(Object container, RecordField referringField) {
		if (repeatingMap.containsKey(referringField.getId())) {
			Object object = repeatingMap.get(referringField.getId());
			if (object != null) {
				return strategy.getRepeatingValue(object);
			}
		}
		// A referring field that was never registered, or whose stored object is null, means 0
		// repeats.
		return 0;
	}

	private void parseChildren(FieldNode node, Object childContainer) {
		List<FieldNode> childFields = node.getChildren();
		int childIndex = 0;

		for (FieldNode child : childFields) {
			parseField(child, childContainer, childIndex);
			childIndex++;
		}
	}
}
