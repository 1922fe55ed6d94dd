// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime;

import com.talnoro.ghTester.runtime.actions.GHTesterAction;

public class ConsoleEventFactory {
    public static ConsoleEvent debug(String message) {
        return new ConsoleEvent("DEBUG", message);
    }

    public static ConsoleEvent info(String message) {
        return new ConsoleEvent("INFO", message);
    }

    public static ConsoleEvent warn(String message) {
        return new ConsoleEvent("WARN", message);
    }

    public static ConsoleEvent error(String message) {
        return new ConsoleEvent("ERROR", message);
    }

    public static ConsoleEvent error(String message, GHTesterAction action, TestTask task) {
        return error(message);
    }

    public static ConsoleEvent failure(String message, GHTesterAction action, TestTask task) {
        return new ConsoleEvent("FAILURE", message);
    }
}
