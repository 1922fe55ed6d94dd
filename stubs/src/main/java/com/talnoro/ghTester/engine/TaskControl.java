// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.engine;

/** What a test does after a step. */
public enum TaskControl {
    NEXT_ACTION, STOP_TEST
}
