// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import com.talnoro.tags.TagSupport;

/** Gives the settings panes of the transport templates it supports; a plug-in subclasses it. */
public class A3GUIFactory {
    public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3core.A3GUIFactory";

    public A3GUIPane getConsumerPane(Transport transport, TagSupport tagSupport) {
        return null;
    }

    public A3GUIPane getProducerPane(Transport transport, TagSupport tagSupport) {
        return null;
    }

    public String[] getSupportedTemplateTypes() {
        return new String[0];
    }

    public A3GUIPane getTransportConfigPane(TagSupport tagSupport) {
        return null;
    }
}
