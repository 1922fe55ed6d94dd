/*
 * Re-runs the import rules over the spreadsheet on a worker thread each time an edited rule is
 * queued, and shows the cells that edited rule matches in the preview panel. queue hands over the
 * newest rule, run takes it, and X_updateRules puts it into a copy of the rule list. The walk then
 * reports each match back to processRule, which also executes START and STOP rules so the
 * running-actions flag changes as the walk proceeds.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.records.fixedwidth.wizard.action.ExcelImportWizardAction;
import com.talnoro.records.fixedwidth.wizard.action.ExcelImportWizardActionFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

class PreviewPanelUpdater implements ExcelImportRulesProcessorFactory.RulesProcessingStrategy, Runnable {
    private volatile State m_state = State.WAITING;
    private volatile boolean m_running = true;

    private final ExcelImportPreviewPanel m_previewPanel;
    private final ExcelImportRule m_baseRule;
    private final List<ExcelImportRule> m_rules;
    private final String m_excelFilePath;
    private final Integer m_editRuleIndex;

    /**
     * Together with the clear in queue, the capacity of one keeps only the newest pending rule.
     */
    private final BlockingQueue<ExcelImportRule> m_work= new ArrayBlockingQueue<ExcelImportRule>(1);

    private ExcelImportRule m_editorRule;

    private Thread m_worker;

    public PreviewPanelUpdater(ExcelImportPreviewPanel previewPanel, ExcelImportRule baseRule, List<ExcelImportRule> rules, String excelFilePath, Integer editRuleIndex) {
        this.m_previewPanel = previewPanel;
        this.m_baseRule = baseRule;
        this.m_rules = rules;
        this.m_excelFilePath = excelFilePath;
        this.m_editRuleIndex = editRuleIndex;
    }

    /**
     * A worker that is mid-walk is interrupted; run clears any interrupt that reaches it and
     * returns to take.
     */
    public void queue(ExcelImportRule replacement) {
        m_work.clear();
        if (m_state == State.WORKING) {
            m_worker.interrupt();
        }
        m_work.offer(replacement);
    }

    public void stop() {
        m_running = false;
        if (m_worker != null) {
            m_worker.interrupt();
        }
    }

    @Override
    public void run() {
        m_worker = Thread.currentThread();

        while(m_running) {
            try {
                m_state = State.WAITING;
                m_editorRule = m_work.take();
                m_state = State.WORKING;
                X_startProcessing();
            } catch (InterruptedException e) {
                // Clears the flag so the next take does not throw at once; the loop then rechecks
                // m_running, which is how it ends after stop.
                Thread.interrupted();
            }
        }
    }

    private void X_startProcessing() throws InterruptedException {
        List<ExcelImportRule> rules = new ArrayList<ExcelImportRule>(m_rules);
        X_updateRules(rules);

        ExcelImportRulesProcessorFactory.RulesProcessor processor = ExcelImportRulesProcessorFactory.create(rules, this);
        ExcelWalker excelWalker = new ExcelWalker(null, processor);

        try {
            m_previewPanel.startPocessing();
            excelWalker.startWalking(m_excelFilePath);
        } catch (Exception e) {
        } finally {
            // Runs even when the walk throws, so the panel is always told that processing ended.
            m_previewPanel.doneProcessing();
        }
    }

    private void X_updateRules(List<ExcelImportRule> rules) {
        // indexOf uses equals. Example: base B in [A, B, C] gives [A, edited, C]; with B absent
        // and m_editRuleIndex 1, [A, C] becomes [A, edited, C].
        int baseCopyIndex = rules.indexOf(m_baseRule);

        if (baseCopyIndex != -1) {
            //if we found the base rule then overwrite it with the rule being edited
            rules.set(baseCopyIndex, m_editorRule);
        } else if (m_editRuleIndex != null && m_editRuleIndex != -1) {
            //otherwise if an edit index is known the rule is put back into the index it came from
            rules.add(m_editRuleIndex, m_editorRule);
        } else {
            //otherwise the rule is appended at the end
            rules.add(m_editorRule);
        }
    }

    @Override
    public void processRule(ExcelImportRule rule, String data, ExcelWalkerContext context) {
        // This is an identity check, so only the instance inserted by X_updateRules feeds the
        // panel.
        if (rule == m_editorRule) {
            m_previewPanel.addMatch(data);
        }

        switch (rule.getAction()) {
            case START:
            case STOP:
                // The null project is enough here because the START and STOP actions ignore it.
                ExcelImportWizardAction action = ExcelImportWizardActionFactory.createAction(rule.getAction(), null);
                action.execute(data, context);
                break;
        }
    }

    private static enum State {
        WORKING, WAITING,
    }
}
