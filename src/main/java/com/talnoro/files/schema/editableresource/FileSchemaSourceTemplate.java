/*
 * Factory that creates file schema sources from a config, building FileSchemaSource from that
 * config alone and leaving out the identity provider and proxy definition.
 */
package com.talnoro.files.schema.editableresource;

import com.talnoro.a3.proxyextension.ProxyExtension;
import com.talnoro.config.Config;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.FileSchemaConstants;
import com.talnoro.identity.IdentityProvider;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.SchemaType;
import com.talnoro.schema.factory.swing.AbstractSchemaSourceFactory;

import java.text.MessageFormat;

public class FileSchemaSourceTemplate extends AbstractSchemaSourceFactory {

    @Override
    public SchemaSource create(final Config config, final IdentityProvider identityProvider, final ProxyExtension.ProxyDefinition proxyDefinition) {
        return new FileSchemaSource(config);
    }

    @Override
    public SchemaType getSchemaType() {
        return FileSchemaConstants.SCHEMA_TYPE;
    }

    @Override
    public String getShortSelfDescribingString(final Config schemaConfig) {
        // The description is the localized file schema message filled in with the layout name read
        // from the schema config.
        return MessageFormat.format(GHMessages.FileSchemaSourceTemplate_fileSchema, FileSchema.getLayoutName(schemaConfig));
    }
}
