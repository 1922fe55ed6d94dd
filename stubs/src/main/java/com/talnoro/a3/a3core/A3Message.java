// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class A3Message {
    public A3Message() {
    }
    public void addProperty(String p0, com.talnoro.ghTester.runtime.actions.ValidateAction.ValidationListener p1) {
    }
    public void addProperty(String p0, Object p1) {
    }
    public Object getCompiled(com.talnoro.a3.a3core.MessageFormatter p0) {
        return null;
    }
    public com.talnoro.a3.a3core.Message getHeader() {
        return null;
    }
    public Object removeProperty(String p0) {
        return null;
    }
    public void setHeader(com.talnoro.a3.a3core.Message p0) {
    }
    public void setHeader(com.talnoro.a3.a3core.DefaultMessage p0) {
    }
}
