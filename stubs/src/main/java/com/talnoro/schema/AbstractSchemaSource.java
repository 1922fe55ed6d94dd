// Stand-in for the host program, which cannot be had here.
package com.talnoro.schema;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbstractSchemaSource implements com.talnoro.schema.SchemaSource {
    public AbstractSchemaSource(com.talnoro.config.Config p0) {
    }
    public int getConfidence(com.talnoro.a3.a3utils.MessageFieldNode p0) {
        return 0;
    }
    public Object getDisplayName() {
        return null;
    }
    public Object getID() {
        return null;
    }
    public String getNamespace() {
        return null;
    }
    public int getNextPacketLength(byte[] p0) {
        return 0;
    }
    public com.talnoro.schema.SchemaType getType() {
        return null;
    }
    public boolean isStale() {
        return false;
    }
    public boolean pushOnPerformanceTest() {
        return false;
    }
    public com.talnoro.schema.Schema refreshSchema(com.talnoro.schema.SchemaWarningHandler p0) throws Exception {
        return null;
    }
    public void setDisplayName(String p0) {
    }
    public void setURI(String p0) {
    }
}
