// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.plugins;

/** What the host loads: a description, the extensions, and an instance for each extension id. */
public abstract class A3Plugin {
    public A3Plugin() {
    }

    public abstract String getDescription();

    public abstract Iterable<A3Extension> getExtensions();

    public abstract Object getInstance(String extensionId);
}
