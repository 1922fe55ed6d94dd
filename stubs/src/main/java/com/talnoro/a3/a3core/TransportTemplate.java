// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

public interface TransportTemplate {
    public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3core.TransportTemplate";
    default com.talnoro.a3.a3core.Transport create(com.talnoro.config.Config p0) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
    default String getName() {
        return null;
    }
    /** What the transport does for a feature with the options (a message or a config). */
    default TransportSettings getSettings(Feature feature, Object options, Transport transport) {
        return null;
    }

    public static enum Feature {
        CONSUMER, PRODUCER, PUBLISH_TO_DOCKER;
    }
}
