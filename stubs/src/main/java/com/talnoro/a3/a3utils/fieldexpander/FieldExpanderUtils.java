// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;

/** Runs a registered field expander over a node. */
public class FieldExpanderUtils {
    /**
     * Expands the node with a new expander of the registered id; null when it worked, else the
     * error text. The last argument is not used by the stand-in.
     */
    public static String expandField(String expanderId, FieldExpanderProperties properties, MessageFieldNode node,
            ExpandSettings settings, boolean unused) {
        FieldExpanderPlugin plugin = FieldExpanderManager.getInstance().getPlugin(expanderId);
        if (plugin == null) {
            return "No field expander is registered as " + expanderId;
        }
        return plugin.getFactory().createFieldExpanderInstance(properties).expandField(node, settings);
    }

    /**
     * Collapses a node that was expanded with the properties. As the host does, each node below it
     * that an expander expanded (it holds its expander's properties) is collapsed first, deepest
     * first, and then holds the result as a value of its core type.
     */
    public static AbstractFieldExpander.Result collapseField(FieldExpanderProperties properties, MessageFieldNode node,
            CollapseSettings settings) throws Exception {
        for (MessageFieldNode child : node.getChildren()) {
            X_collapseExpanded(child, settings);
        }
        return X_collapse(properties, node, settings);
    }

    private static void X_collapseExpanded(MessageFieldNode node, CollapseSettings settings) throws Exception {
        for (MessageFieldNode child : node.getChildren()) {
            X_collapseExpanded(child, settings);
        }
        FieldExpanderProperties properties = node.getFieldExpanderProperties();
        if (properties != null) {
            AbstractFieldExpander.Result result = X_collapse(properties, node, settings);
            if (!result.isSuccess()) {
                throw new IllegalStateException("The node " + node.getName() + " could not be collapsed");
            }
            node.setExpression(result.getValue(), node.getCoreType());
            node.setValue(result.getValue(), node.getCoreType());
        }
    }

    private static AbstractFieldExpander.Result X_collapse(FieldExpanderProperties properties, MessageFieldNode node,
            CollapseSettings settings) throws Exception {
        FieldExpanderPlugin plugin = FieldExpanderManager.getInstance().getPlugin(properties.getFieldExpanderId());
        if (plugin == null) {
            throw new IllegalStateException("No field expander is registered as " + properties.getFieldExpanderId());
        }
        return plugin.getFactory().createFieldExpanderInstance(properties).collapseField(node, settings);
    }
}
