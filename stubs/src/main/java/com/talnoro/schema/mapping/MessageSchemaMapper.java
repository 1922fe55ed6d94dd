// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema.mapping;

import java.util.List;
import java.util.Objects;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Root;
import com.talnoro.schema.Schema;
import com.talnoro.schema.SchemaProvider;

/**
 * Gives each node below an expanded node the association of the schema it stands for. The schema
 * is the one the node's expander properties name; each child of the node is matched to the root
 * of its name (or the first root), and the nodes below it to the children of the root's
 * definition, in order: by name where the name is fixed, by scalar type where the association is
 * a scalar, by children that each match in its definition where the association has one, and an
 * association with children by the child that matches.
 */
public class MessageSchemaMapper {
    public static void mapToSchema(SchemaProvider provider, MessageFieldNode node) {
        FieldExpanderProperties properties = node.getFieldExpanderProperties();
        Schema schema = provider == null || properties == null ? null : provider.getSchema(properties.getSchemaName());
        if (schema == null) {
            return;
        }
        for (MessageFieldNode child : node.getChildren()) {
            Root root = X_root(schema, child.getName());
            if (root != null) {
                X_map(schema, schema.getDefinition(root.getID()), child.getChildren());
            }
        }
    }

    private static Root X_root(Schema schema, String name) {
        Root first = null;
        for (Object o : schema.getRoots().getChildren()) {
            Root root = (Root) o;
            if (Objects.equals(root.getName(), name)) {
                return root;
            }
            first = first == null ? root : first;
        }
        return first;
    }

    private static void X_map(Schema schema, Definition definition, List<MessageFieldNode> nodes) {
        List<AssocDef> assocDefs = definition == null ? List.of() : definition.getChildrenRO();
        int from = 0;
        for (MessageFieldNode node : nodes) {
            AssocDef match = null;
            // From the last match on, so a repeated node keeps its association; then from the start.
            for (int pass = 0; pass < 2 && match == null; pass++) {
                for (int i = pass == 0 ? from : 0; i < assocDefs.size() && match == null; i++) {
                    match = X_match(schema, assocDefs.get(i), node);
                    from = match == null ? from : i;
                }
            }
            node.setAssocDef(match);
            X_map(schema, match == null ? null : schema.getDefinition(match.getID()), node.getChildren());
        }
    }

    private static AssocDef X_match(Schema schema, AssocDef assocDef, MessageFieldNode node) {
        if (!assocDef.getChildren().isEmpty()) {
            for (AssocDef choice : assocDef.getChildren()) {
                AssocDef match = X_match(schema, choice, node);
                if (match != null) {
                    return match;
                }
            }
            return null;
        }
        boolean nameMatches = !assocDef.isNameFixed() || X_blank(assocDef.getName()).equals(X_blank(node.getName()));
        Definition definition = schema.getDefinition(assocDef.getID());
        boolean isScalar = definition == null;
        boolean typeMatches = !isScalar || node.getType() == null
                || Objects.equals(assocDef.getID(), "#" + node.getType().getName());
        return nameMatches && typeMatches && (isScalar || X_fits(schema, definition, node)) ? assocDef : null;
    }

    private static boolean X_fits(Schema schema, Definition definition, MessageFieldNode node) {
        for (MessageFieldNode child : node.getChildren()) {
            if (definition.getChildrenRO().stream().noneMatch(a -> X_match(schema, a, child) != null)) {
                return false;
            }
        }
        return true;
    }

    private static String X_blank(String name) {
        return name == null ? "" : name;
    }
}
