/*
 * Creates file schema field expanders and their property editor, and makes sure
 * "expander.encoding" is set before an expander is built.
 */
package com.talnoro.files.schema.expander;

import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpanderFactory;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.encoding.ByteArrayEncodings;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.preferences.PreferenceManager;

import org.apache.commons.lang.StringUtils;

public class FileSchemaFieldExpanderFactory extends AbstractFieldExpanderFactory
{
    /**
     * The only property this expander stores; getPropertyNames returns it whether or not the names
     * are for serialisation.
     */
    private final static String[] PROPS = new String[] { "expander.encoding"};

    @Override
    public IFieldExpanderPropertiesEditor createEditor()
    {
        return new FileSchemaFieldExpanderPropertiesEditor();
    }

    /**
     * Passes a null schema, so the expander must find its schema through the properties' schema
     * source.
     */
    @Override
    public IFieldExpander createFieldExpanderInstance(FieldExpanderProperties properties)
    {
        return createFieldExpanderInstance(properties, null);

    }

    /**
     * The encoding is taken from the property, then the "copybook.encoding" preference, then the
     * platform default. The chosen value is written back into the caller's properties, so later
     * reads and saves see it.
     */
    public IFieldExpander createFieldExpanderInstance(FieldExpanderProperties properties, FileSchema fileSchema)
    {
        String encoding = properties.get("expander.encoding");
        if (StringUtils.isEmpty(encoding))
        {
            encoding = PreferenceManager.getInstance().getValue("copybook.encoding");
            
            if (StringUtils.isEmpty(encoding))
            {
                encoding = ByteArrayEncodings.getDefaultEncoding();
            }
            
            properties.put("expander.encoding", encoding);
        }

        return new FileSchemaFieldExpander(properties, fileSchema);
    }

    @Override
    public String[] getPropertyNames(boolean forSerialization) {
        return PROPS;
    }
}
