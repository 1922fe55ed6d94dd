// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime;

import com.talnoro.ghTester.engine.Action;
import com.talnoro.ghTester.engine.Node;
import com.talnoro.ghTester.engine.TaskControl;
import com.talnoro.ghTester.runtime.actions.GHTesterAction;
import com.talnoro.ghTester.runtime.logging.DefaultLogNode;
import com.talnoro.ghTester.runtime.logging.LogType;

/**
 * One run of a test: its context, whether it logs, and the status of the iteration (2 is a
 * failure). A failed step stops the test. Timing points are not measured here.
 */
public class TestTask {
    private final TestContext m_context;
    private final boolean m_logging;
    private int m_iterationStatus;

    public TestTask(TestContext context, boolean logging) {
        m_context = context;
        m_logging = logging;
    }

    public Object getContext() {
        return m_context;
    }

    public boolean isLogging() {
        return m_logging;
    }

    public DefaultLogNode newSpan(LogType type, Node<Action> node, Object descriptor) {
        return new DefaultLogNode(type);
    }

    public int getIterationStatus() {
        return m_iterationStatus;
    }

    public void setIterationStatus(int status) {
        m_iterationStatus = status;
    }

    public TaskControl getFailAction() {
        return TaskControl.STOP_TEST;
    }

    public void fireTimingPointHit(GHTesterAction action, int point, int count) {
    }

    public void fireTimingPointStateUpdate(GHTesterAction action, int state) {
    }
}
