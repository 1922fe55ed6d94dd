// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TransportTemplate {
    public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3core.TransportTemplate";
    default com.talnoro.a3.a3core.Transport create(com.talnoro.config.Config p0) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
    default String getName() {
        return null;
    }

    public static enum Feature {
        CONSUMER, PRODUCER, PUBLISH_TO_DOCKER;
    }
}
