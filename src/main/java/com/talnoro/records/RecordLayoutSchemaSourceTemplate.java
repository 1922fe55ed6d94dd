/*
 * Factory that creates a RecordLayoutSchemaSource from a config and reports the record layout
 * schema type; create ignores the identity provider and proxy definition passed to it. Its short
 * description puts the layout name, read from the config, into a localized message.
 */
package com.talnoro.records;

import com.talnoro.a3.proxyextension.ProxyExtension;
import com.talnoro.config.Config;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.identity.IdentityProvider;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.SchemaType;
import com.talnoro.schema.factory.swing.AbstractSchemaSourceFactory;

import java.text.MessageFormat;

public class RecordLayoutSchemaSourceTemplate extends AbstractSchemaSourceFactory {

    public SchemaSource create(Config config, IdentityProvider idProvider, ProxyExtension.ProxyDefinition proxyDefinition ) {
		return new RecordLayoutSchemaSource(config);
	}

	public SchemaType getSchemaType() {
		return RecordLayoutSchemaSource.SCHEMA_TYPE_NAME;
	}

	@Override
	public String getShortSelfDescribingString(Config schemaConfig) {
		return MessageFormat.format(GHMessages.RecordLayoutSchemaSourceTemplate_recordLayout, RecordLayoutConfigUtils.getLayoutName(schemaConfig));
	}
}
