// Stand-in for the host program, which cannot be had here.
package com.talnoro.wizard;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/** A sequence of pages with Next, Back, Finish and Cancel; the dialog shows its current page. */
public class Wizard {
    private final WizardContext m_context = new WizardContext();
    private final Deque<WizardPanel> m_previous = new ArrayDeque<>();
    private WizardPanel m_current;

    public WizardContext getWizardContext() {
        return m_context;
    }

    public void start(WizardPanel first) {
        m_previous.clear();
        X_show(first);
    }

    public WizardPanel getCurrentPanel() {
        return m_current;
    }

    public boolean hasPrevious() {
        return !m_previous.isEmpty();
    }

    /** Moves to the next page when the current one has one and agrees; false otherwise. */
    public boolean next(List<String> errors) {
        if (!m_current.hasNext() || !m_current.validateNext(errors)) {
            return false;
        }
        WizardPanel next = m_current.next();
        m_previous.push(m_current);
        X_show(next);
        return true;
    }

    public boolean back(List<String> errors) {
        if (m_previous.isEmpty() || !m_current.validateBack(errors)) {
            return false;
        }
        X_show(m_previous.pop());
        return true;
    }

    /** True when the current page can finish and agrees. */
    public boolean finish(List<String> errors) {
        return m_current.canFinish() && m_current.validateFinish(errors);
    }

    public void cancel() {
        wizardCancelled();
    }

    protected void wizardCancelled() {
    }

    private void X_show(WizardPanel panel) {
        m_current = panel;
        panel.setWizard(this);
        panel.panelAdded();
    }
}
