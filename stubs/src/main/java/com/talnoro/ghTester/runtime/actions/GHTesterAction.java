// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime.actions;

import com.talnoro.ghTester.engine.Action;
import com.talnoro.ghTester.engine.Node;
import com.talnoro.ghTester.engine.TaskControl;
import com.talnoro.ghTester.runtime.TestTask;
import com.talnoro.ghTester.runtime.logging.DefaultLogNode;

/** A step of a test: it runs in a task, and hands over its log node afterwards. */
public abstract class GHTesterAction implements Action {
    private final ActionDefinitionDescriptor m_descriptor;

    public GHTesterAction(ActionDefinitionDescriptor descriptor) {
        m_descriptor = descriptor;
    }

    public abstract TaskControl execute(TestTask task, Node<Action> subActions);

    public abstract DefaultLogNode getLogNode(Node<?> node, TestTask task);

    public ActionDefinitionDescriptor getDescriptor() {
        return m_descriptor;
    }

    /** Nothing listens for a step's start here. */
    public void fireActionStarted() {
    }
}
