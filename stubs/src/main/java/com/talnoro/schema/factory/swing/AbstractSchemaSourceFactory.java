// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema.factory.swing;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbstractSchemaSourceFactory implements com.talnoro.schema.factory.swing.SchemaSourceFactory {
    public AbstractSchemaSourceFactory() {
    }
    public com.talnoro.schema.SchemaSource create(com.talnoro.config.Config p0, com.talnoro.identity.IdentityProvider p1, com.talnoro.a3.proxyextension.ProxyExtension.ProxyDefinition p2) {
        return null;
    }
    public com.talnoro.schema.SchemaType getSchemaType() {
        return null;
    }
    public String getShortSelfDescribingString(com.talnoro.config.Config p0) {
        return null;
    }
}
