// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbstractNonCollapsibleFieldExpander extends com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander {
    public AbstractNonCollapsibleFieldExpander(com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties p0) {
    }
    protected com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander.Result collapse(com.talnoro.a3.a3utils.MessageFieldNode p0, com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings p1) throws Exception {
        return null;
    }
    protected void doExpandField(com.talnoro.a3.a3utils.MessageFieldNode p0, com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings p1) throws Exception {
    }
    public com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander.Result fail() {
        return null;
    }
    public com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties getProperties() {
        return null;
    }
    public com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander.Result success(String p0) {
        return null;
    }
}
