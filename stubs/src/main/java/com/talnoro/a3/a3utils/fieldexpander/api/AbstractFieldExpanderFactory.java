// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In this stub every method has a fixed result: a null editor and expander, no property names, and
 * an update that does nothing.
 */
public class AbstractFieldExpanderFactory {
    public AbstractFieldExpanderFactory() {
    }
    public com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor createEditor() {
        return null;
    }
    public com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander createFieldExpanderInstance(com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties p0) {
        return null;
    }
    public String[] getPropertyNames(boolean p0) {
        return new String[]{};
    }
    public void updatePropertiesForNode(com.talnoro.a3.a3utils.MessageFieldNode p0, com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties p1) {
    }
}
