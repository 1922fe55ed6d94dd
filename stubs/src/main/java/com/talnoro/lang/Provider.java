// Stand-in for the host program, which cannot be had here.
package com.talnoro.lang;

/** Gives a value when asked. */
public interface Provider<T> {
    T get();
}
