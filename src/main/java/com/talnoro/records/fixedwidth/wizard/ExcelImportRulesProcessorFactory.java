package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.ghTester.project.core.Project;
import com.talnoro.records.fixedwidth.wizard.action.ExcelImportWizardActionFactory;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ColumnSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.FixedExcelSourceOfContent;
import com.talnoro.stringparser.StringParser;

import java.text.ParseException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * This class is responsible for processing an Excel event. Processing can be
 * done in several ways.
 * <p>
 * Default processing is just to apply the actions configured in the rules.
 * Alternatively a custom processing strategy can be supplied (see
 * {@link #create(List, RulesProcessingStrategy)} ).
 */
public class ExcelImportRulesProcessorFactory {

    /**
     * Applies the rules in list order to each event; a matching rule marked stop-after-match ends
     * the pass for that event.
     */
    public static final class RulesProcessor {
        private final List<ExcelImportRule> m_rulechain;

        /**
         * One parser is shared by every rule: X_matchRegex sets its contents and
         * X_extractGroupData reads from them, so extraction must follow the match for the same
         * rule.
         */
        private final StringParser m_regexParser = new StringParser("Regular Expression"); //$NON-NLS-1$

        private final RulesProcessingStrategy m_processingStrategy;

        private RulesProcessor(List<ExcelImportRule> rulechain, RulesProcessingStrategy processingStrategy) {
            m_rulechain = rulechain;
            m_processingStrategy = processingStrategy;
        }

        public void process(ExcelWalkerEvent event) {
            for (final ExcelImportRule rule : m_rulechain) {
                // A ParseException from one rule skips only that rule; the rest are still tried.
                try {
                    // The regex runs only when the action may run, because && stops at the first
                    // false.
                    if (X_shouldRunAction(rule, event.getContext()) && X_matches(event, rule)) {

                        //It's important to set the current translator before processing rules
                        event.getContext().setTranslator(rule.getTranslator());

                        // The data comes from the parser's contents for this event; it is "" when
                        // the parser yields nothing or throws.
                        String data = X_extractGroupData(rule);
                        m_processingStrategy.processRule(rule, data, event.getContext());

                        // The stop flag applies only after a rule has matched and run; a rule that
                        // does not match never stops the chain.
                        if (rule.stopAfterMatch()) {
                            break;
                        }
                    }

                } catch (final ParseException ex) {
                    // The expression could not be matched; try the next rule
                    continue;
                }
            }
        }

        private String X_extractGroupData(ExcelImportRule rule) {
            String data;
            try {
                data = m_regexParser.parseString(rule.getExpression(), 1, 1).getAsStringOrElse(""); //$NON-NLS-1$
            } catch(Exception e) {
                data = ""; //$NON-NLS-1$
            }
            return data;
        }

        /**
         * An action should be run if the context says so or if the action is to
         * START running actions
         */
        private boolean X_shouldRunAction(ExcelImportRule rule, final ExcelWalkerContext context) {
            // A START rule is checked even when the context is not running actions; that is how
            // processing can begin.
            return context.isRunningActions() || rule.getAction() == ExcelImportWizardActionFactory.ExcelImportActionType.START;
        }

        private boolean X_matches(final ExcelWalkerEvent event, final ExcelImportRule rule) throws ParseException {
            // && binds tighter than ||: the source matches if it is equal, or if the rule is
            // ANY_COLUMN and the event comes from any column.
            boolean typeMatch = rule.getSourceOfContent().equals(event.getSourceofContent()) ||
                    rule.getSourceOfContent() == FixedExcelSourceOfContent.ANY_COLUMN &&
                    event.getSourceofContent() instanceof ColumnSourceOfContent;
            if (typeMatch) {
                // Fires when the regex result equals the rule's matching flag: a must-match rule
                // needs a hit and a must-not-match rule needs a miss.
                if (rule.isMatching() == X_matchRegex(rule, event.getData())) {
                    return true;
                }
            }
            return false;
        }

        private boolean X_matchRegex(final ExcelImportRule rule, String data) throws ParseException {
            String expression = rule.getExpression();
            // A blank expression always matches, so a must-not-match rule with a blank expression
            // never fires.
            if (StringUtils.isBlank(expression))
            {
                return true;
            }

            m_regexParser.setContents(data);
            return (m_regexParser.matches(expression));
        }
    }

    /**
     * The following method uses the 'Run Action' as the default processing
     * strategy
     */
    public static RulesProcessor createDefault(List<ExcelImportRule> rulechain, final Project project) {
        // The default strategy creates the rule's configured action for the given project and
        // executes it with the extracted data.
        return new RulesProcessor(rulechain, new RunActionsProcessingStrategy(project));
    }

    public static RulesProcessor create(List<ExcelImportRule> rulechain, RulesProcessingStrategy processingStrategy) {
        return new RulesProcessor(rulechain, processingStrategy);
    }

    /**
     * A strategy to specify how to process a rule
     */
    interface RulesProcessingStrategy {
        void processRule(final ExcelImportRule rule, String data, final ExcelWalkerContext context);
    }

    /**
     * This processing strategy will create a configured Action from a rule to
     * do the work.
     */
    private static class RunActionsProcessingStrategy implements RulesProcessingStrategy {
        private final Project m_project;

        public RunActionsProcessingStrategy(final Project project) {
            m_project = project;
        }

        @Override
        public void processRule(final ExcelImportRule rule, String data, final ExcelWalkerContext context) {
            ExcelImportWizardActionFactory.createAction(rule.getAction(), m_project).execute(data, context);
        }
    }
}
