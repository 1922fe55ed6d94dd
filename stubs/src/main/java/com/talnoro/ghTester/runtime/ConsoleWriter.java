// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime;

/** Where a test's console lines go. */
public interface ConsoleWriter {
    void writeToConsole(ConsoleEvent event);
}
