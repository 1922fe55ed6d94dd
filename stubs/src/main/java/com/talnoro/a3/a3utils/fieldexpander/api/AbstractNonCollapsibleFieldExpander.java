// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.a3.a3utils.MessageFieldNode;

/** An expander built with its properties; subclasses expand in doExpandField and collapse in collapse. */
public class AbstractNonCollapsibleFieldExpander extends AbstractFieldExpander {
    private final FieldExpanderProperties m_properties;

    public AbstractNonCollapsibleFieldExpander(FieldExpanderProperties properties) {
        m_properties = properties;
    }

    @Override
    public String expandField(MessageFieldNode node, ExpandSettings settings) {
        // An exception from doExpandField is returned as text: its message, or its toString when
        // the message is null.
        try {
            doExpandField(node, settings);
            return null;
        } catch (Exception e) {
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    @Override
    public Result collapseField(MessageFieldNode node, CollapseSettings settings) throws Exception {
        return collapse(node, settings);
    }

    protected Result collapse(MessageFieldNode node, CollapseSettings settings) throws Exception {
        return fail();
    }

    protected void doExpandField(MessageFieldNode node, ExpandSettings settings) throws Exception {
    }

    public Result fail() {
        return new Result(false, null);
    }

    public FieldExpanderProperties getProperties() {
        return m_properties;
    }

    public Result success(String value) {
        return new Result(true, value);
    }
}
