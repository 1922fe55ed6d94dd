// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema.factory.swing;

import com.talnoro.a3.proxyextension.ProxyExtension;
import com.talnoro.config.Config;
import com.talnoro.identity.IdentityProvider;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.SchemaType;

/** Makes the schema source a resource's saved schema source state describes. */
public interface SchemaSourceFactory {
    SchemaSource create(Config config, IdentityProvider identity, ProxyExtension.ProxyDefinition proxy);

    SchemaType getSchemaType();

    String getShortSelfDescribingString(Config config);
}
