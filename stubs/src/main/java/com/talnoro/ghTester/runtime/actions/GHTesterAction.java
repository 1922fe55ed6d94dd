// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime.actions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GHTesterAction {
    public GHTesterAction(com.talnoro.ghTester.runtime.actions.ActionDefinitionDescriptor p0) {
    }
    public com.talnoro.ghTester.engine.TaskControl execute(com.talnoro.ghTester.runtime.TestTask p0, com.talnoro.ghTester.engine.Node<com.talnoro.ghTester.engine.Action> p1) {
        return null;
    }
    public void fireActionStarted() {
    }
    public Object getDescriptor() {
        return null;
    }
    public com.talnoro.ghTester.runtime.logging.DefaultLogNode getLogNode(com.talnoro.ghTester.engine.Node<?> p0, com.talnoro.ghTester.runtime.TestTask p1) {
        return null;
    }
}
