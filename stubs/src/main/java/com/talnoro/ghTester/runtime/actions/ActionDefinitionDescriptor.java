// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime.actions;

/** The definition a compiled step comes from. */
public interface ActionDefinitionDescriptor {
}
