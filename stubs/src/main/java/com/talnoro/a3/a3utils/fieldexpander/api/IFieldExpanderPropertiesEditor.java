// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils.fieldexpander.api;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IFieldExpanderPropertiesEditor {
    javax.swing.JComponent getComponent();
    com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties getFieldExpanderProperties();
    String getTitle();
    void setChangeListener(javax.swing.event.ChangeListener p0);
    void setFieldExpanderProperties(com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties p0);
}
