/*
 * Creates the properties editor and expanders for record layouts. The one-argument form passes a
 * null layout, so the expander looks up its layout through the properties' schema source. The
 * two-argument form binds a specific layout, which then overrides the properties.
 */
package com.talnoro.records;

import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpanderFactory;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.records.ui.RecordLayoutPropertiesEditor;

public class RecordLayoutFieldExpanderFactory extends AbstractFieldExpanderFactory {
    @Override
    public IFieldExpanderPropertiesEditor createEditor() {
        return new RecordLayoutPropertiesEditor();
    }

    @Override
    public IFieldExpander createFieldExpanderInstance(FieldExpanderProperties properties) {
        return createFieldExpanderInstance(properties, null);
    }

    public IFieldExpander createFieldExpanderInstance(final FieldExpanderProperties properties, RecordLayout recordLayout) {
        return new RecordLayoutFieldExpander(recordLayout, properties);
    }

}
