package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.fixedwidth.wizard.action.ExcelImportWizardActionFactory;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ExcelSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.translator.AbstractTranslator;

import java.text.MessageFormat;

/**
 * A rule that defines how a value from an Excel source (which could be any cell
 * in a worksheet, not just a column) should be processed.
 */
public class ExcelImportRule {
    private final ExcelSourceOfContent m_sourceOfContent;
    /**
     * The only mutable field: setShouldMatch can flip whether the rule fires on a match or on a
     * non-match.
     */
    private boolean m_matching;
    private final String m_expression;
    private final ExcelImportWizardActionFactory.ExcelImportActionType m_action;
    private final boolean m_stopAfterMatch;

    private final AbstractTranslator<?> m_translator;

    /**
     * No argument is checked for null; the rules processor dereferences the source of content and
     * the translator for every event.
     */
    public ExcelImportRule(ExcelSourceOfContent sourceOfContent, String expression, ExcelImportWizardActionFactory.ExcelImportActionType ruleAction, boolean stopAfterMatch, boolean matching, AbstractTranslator<?> translator) {
        m_sourceOfContent = sourceOfContent;
        m_expression = expression;
        m_action = ruleAction;
        m_stopAfterMatch = stopAfterMatch;
        m_matching = matching;
        m_translator = translator;
    }

    /**
     * @return whether the rule should be used when the expression matches. If
     *         false, the rule will apply when the expression does NOT match.
     */
    final boolean isMatching()
    {
        return m_matching;
    }

    /**
     * Change whether the rule matches should match or not. If the rule used to
     * match when the expression matches, you can call this method with
     * 'shouldMatch' as false, to change the rule to apply when the expression
     * does NOT match.
     */
    final void setShouldMatch( boolean shouldMatch ) {
        this.m_matching = shouldMatch;
    }

    /**
     * @return the definition of the types of content that this rule supports.
     *         i.e. any particular column, or any processable cell in the
     *         worksheet, etc
     */
    final ExcelSourceOfContent getSourceOfContent() {
        return m_sourceOfContent;
    }

    /** A regex expression that text should match */
    final String getExpression() {
        return m_expression;
    }

    /**
     * The type of the action that should be performed when the expression
     * matches
     *
     * @return An action
     */
    final ExcelImportWizardActionFactory.ExcelImportActionType getAction() {
        return m_action;
    }

    /** Do not fire further rules if this one matches? */
    final boolean stopAfterMatch() {
        return m_stopAfterMatch;
    }

    /**
     * The rules processor installs this translator on the walker context just before the rule's
     * action runs.
     */
    final AbstractTranslator<?> getTranslator() {
        return m_translator;
    }

    @Override
    public String toString() {
        // The message pattern gets, in order, source, expression, action, stop flag and matching
        // flag as arguments {0} to {4}.
        return MessageFormat.format(GHMessages.ExcelImportRule_sourceContentString,m_sourceOfContent, m_expression, m_action, m_stopAfterMatch, m_matching);
    }
}
