/*
 * Builds a MessageFieldNode tree under the root node passed to the constructor. Each create method
 * makes a new node from that root's createNewNode, sets it up, adds it as a child of the passed
 * container, and returns it so that later calls can nest beneath it. createRootContainer hands
 * back the stored root itself, so every expansion run with one instance adds to the same tree.
 * getRepeatingValue answers 1 for any object, and unexpected data is ignored, so subclasses change
 * these two behaviours.
 */
package com.talnoro.records.expansion;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.fieldactions.FieldAction;
import com.talnoro.fieldactions.value.value.ValueAction;
import com.talnoro.records.RecordField;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.type.TypeManager;
import com.talnoro.utils.throwable.GHException;

import java.io.IOException;

/**
 * Default implementation of {@link RecordExpansionStrategy} which builds a {@link MessageFieldNode} tree.
 */
class DefaultMFNExpansionStrategy implements RecordExpansionStrategy {

	private final MessageFieldNode rootMFN;
	private final ExpandSettings settings;
	private final String schemaName;

	public DefaultMFNExpansionStrategy(final ExpandSettings settings, String schemaName, MessageFieldNode rootNode) {
		this.settings = settings;
		this.schemaName = schemaName;
		this.rootMFN = rootNode;
	}

	public ExpandSettings getSettings() {
		return settings;
	}

	public String getSchemaName() {
		return schemaName;
	}

	@Override
	public Object createRootContainer() {
		return rootMFN;
	}

	@Override
	public Object createGroupingContainer(Object container, RecordField recordField, int childIndex, RecordField referringField, String additionInfo) {
		MessageFieldNode fieldParent = (MessageFieldNode) container;
		MessageFieldNode groupingNode = rootMFN.createNewNode();
		groupingNode.setName(recordField.getName());
		groupingNode.setExpression(null, NativeTypes.MESSAGE.getInstance());
		groupingNode.setValue(null, NativeTypes.MESSAGE.getInstance());
		// Only a grouping that a referring field repeats is marked as repeating; a plain grouping
		// is not.
		groupingNode.setRepeatingNode(referringField != null);

		fieldParent.addChild(groupingNode);

		return groupingNode;
	}

	@Override
	public Object createRecordField(Object container, RecordField recordField, int childIndex, String additionInfo) {

		MessageFieldNode fieldParent = (MessageFieldNode) container;
		MessageFieldNode fieldNode = rootMFN.createNewNode();
		fieldNode.setName(recordField.getName());
		fieldNode.setSchemaName(schemaName);

		Type type = TypeManager.INSTANCE.getType(recordField.getType());
		fieldNode.setType(type);

		// A field with no default still gets an empty expression, never a null one.
		String defaultValue = "";
		if (recordField.getDefaultValue() != null) {
			defaultValue = recordField.getDefaultValue();
		}

		fieldNode.setExpression(defaultValue, type);
		// The expression is always set, but the value only when the settings ask for it.
		if (settings.isSetValue()) {
			fieldNode.setValue(defaultValue, type);
		}

		// The layout's format is only applied when the new node's primary action is a ValueAction.
		FieldAction primaryAction = fieldNode.getPrimaryAction();
		if (primaryAction instanceof ValueAction) {
			((ValueAction) primaryAction).setFormattingModel(recordField.getFormat());
		}

		fieldParent.addChild(fieldNode);

		return fieldNode;
	}

	@Override
	public Object createRepeatingContainer(Object container, RecordField referringField, int childIndex, String additionInfo) {

		MessageFieldNode fieldParent = (MessageFieldNode) container;

		MessageFieldNode repeatingNode = rootMFN.createNewNode();
		// Repeating containers carry no name of their own; they are marked only by the repeating
		// flag.
		repeatingNode.setName("");
		repeatingNode.setExpression(null, NativeTypes.MESSAGE.getInstance());
		repeatingNode.setValue(null, NativeTypes.MESSAGE.getInstance());
		repeatingNode.setRepeatingNode(true);

		fieldParent.addChild(repeatingNode);

		return repeatingNode;
	}

	@Override
	public int getRepeatingValue(Object object) {
		// Whatever the length field holds, each repeatable section that has a recorded length
		// field is expanded exactly once.
		return 1;
	}

	@Override
	public void processUnexpectedData(Object container) throws IOException, GHException {
		// Do nothing!
	}
}
