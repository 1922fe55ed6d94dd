// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class A3GUIFactory {
    public A3GUIFactory() {
    }
    public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3core.A3GUIFactory";
    public com.talnoro.a3.a3core.A3GUIPane getConsumerPane(com.talnoro.a3.a3core.Transport p0, com.talnoro.tags.TagSupport p1) {
        return null;
    }
    public com.talnoro.a3.a3core.A3GUIPane getProducerPane(com.talnoro.a3.a3core.Transport p0, com.talnoro.tags.TagSupport p1) {
        return null;
    }
    public String[] getSupportedTemplateTypes() {
        return new String[]{};
    }
    public com.talnoro.a3.a3core.A3GUIPane getTransportConfigPane(com.talnoro.tags.TagSupport p0) {
        return null;
    }
}
