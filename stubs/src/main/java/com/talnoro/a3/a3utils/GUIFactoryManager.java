// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils;

import java.util.HashMap;
import java.util.Map;

import com.talnoro.a3.a3core.A3GUIFactory;

/** The GUI factories the plug-ins register, by the transport template types they support. */
public class GUIFactoryManager {
    private static final Map<String, A3GUIFactory> FACTORIES = new HashMap<>();

    public static void register(A3GUIFactory factory) {
        for (String type : factory.getSupportedTemplateTypes()) {
            FACTORIES.put(type, factory);
        }
    }

    public static A3GUIFactory getA3GUIFactory(Object templateType) {
        return FACTORIES.get(String.valueOf(templateType));
    }
}
