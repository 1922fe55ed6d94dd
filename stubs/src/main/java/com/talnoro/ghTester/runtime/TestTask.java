// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TestTask {
    default void fireTimingPointHit(com.talnoro.ghTester.runtime.actions.GHTesterAction p0, int p1, int p2) {
    }
    default void fireTimingPointStateUpdate(com.talnoro.ghTester.runtime.actions.GHTesterAction p0, int p1) {
    }
    default Object getContext() {
        return null;
    }
    default com.talnoro.ghTester.engine.TaskControl getFailAction() {
        return null;
    }
    default int getIterationStatus() {
        return 0;
    }
    default boolean isLogging() {
        return false;
    }
    default com.talnoro.ghTester.runtime.logging.DefaultLogNode newSpan(com.talnoro.ghTester.runtime.logging.LogType p0, com.talnoro.ghTester.engine.Node<com.talnoro.ghTester.engine.Action> p1, Object p2) {
        return null;
    }
    default void setIterationStatus(int p0) {
    }
}
