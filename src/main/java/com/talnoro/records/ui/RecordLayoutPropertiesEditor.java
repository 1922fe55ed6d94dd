/*
 * Supplies a field-expander properties editor titled "Records" whose component is an empty panel;
 * it keeps the properties object it is given and returns that same reference, changing nothing
 * itself.
 */
package com.talnoro.records.ui;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public class RecordLayoutPropertiesEditor implements IFieldExpanderPropertiesEditor {

    private final JPanel m_jpMain = new JPanel();
    /**
     * Null until setFieldExpanderProperties runs, so getFieldExpanderProperties returns null
     * before then.
     */
    private FieldExpanderProperties m_properties;

    public RecordLayoutPropertiesEditor() {

    }

    public JComponent getComponent() {
        return m_jpMain;
    }

    public FieldExpanderProperties getFieldExpanderProperties() {
        return m_properties;
    }

    public String getTitle() {
        return "Records";
    }

    public void setChangeListener(ChangeListener listener) {
    }

    public void setFieldExpanderProperties(final FieldExpanderProperties properties) {
        this.m_properties = properties;
    }

}
