// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConsoleEventFactory {
    public static com.talnoro.ghTester.runtime.ConsoleEvent debug(String p0) {
        return null;
    }
    public static com.talnoro.ghTester.runtime.ConsoleEvent error(String p0) {
        return null;
    }
    public static com.talnoro.ghTester.runtime.ConsoleEvent error(String p0, com.talnoro.ghTester.runtime.actions.GHTesterAction p1, com.talnoro.ghTester.runtime.TestTask p2) {
        return null;
    }
    public static com.talnoro.ghTester.runtime.ConsoleEvent failure(String p0, com.talnoro.ghTester.runtime.actions.GHTesterAction p1, com.talnoro.ghTester.runtime.TestTask p2) {
        return null;
    }
    public static com.talnoro.ghTester.runtime.ConsoleEvent info(String p0) {
        return null;
    }
    public static com.talnoro.ghTester.runtime.ConsoleEvent warn(String p0) {
        return null;
    }
}
