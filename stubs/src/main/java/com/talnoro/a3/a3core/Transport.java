// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import com.talnoro.config.Config;
import com.talnoro.utils.Wait;
import com.talnoro.utils.throwable.GHException;

/** A transport: it gives contexts, and publishes, receives and delivers messages in them. */
public interface Transport {
    Object getDisplayName();

    boolean isTestable();

    void setDisplayName(Object name);

    void setID(Object id);

    void setType(Object type);

    String getID();

    default boolean testTransport(StringBuilder result) {
        return false;
    }

    TransportContext createTransportContext(TransportContext.Mode mode) throws GHException;

    boolean publish(CallingContext context, A3Message message, MessageFormatter formatter, A3Message reply) throws GHException;

    A3Message receive(CallingContext context, Config config, MessageFormatter formatter, Wait wait) throws InterruptedException, GHException;

    void addMessageListener(CallingContext context, TransportListener listener, Config config, MessageFormatter formatter) throws GHException;

    void removeMessageListener(CallingContext context, TransportListener listener) throws GHException;
}
