// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.a3.a3utils.MessageFieldNode;

/** Turns a field's value into child nodes, and the child nodes back into a value. */
public interface IFieldExpander {
    /** Expands the node; null when it worked, else the error text. */
    String expandField(MessageFieldNode node, ExpandSettings settings);

    AbstractFieldExpander.Result collapseField(MessageFieldNode node, CollapseSettings settings) throws Exception;
}
