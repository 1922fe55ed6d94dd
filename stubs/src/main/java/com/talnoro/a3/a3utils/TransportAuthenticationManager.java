// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TransportAuthenticationManager {
    default void setAuthenticationManager(com.talnoro.identity.AuthenticationManager p0) {
    }
}
