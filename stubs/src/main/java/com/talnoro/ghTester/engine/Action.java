// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.engine;

/** A step of a compiled test. */
public interface Action {
}
