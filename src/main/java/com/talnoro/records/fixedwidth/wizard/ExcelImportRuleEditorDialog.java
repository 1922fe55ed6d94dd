/*
 * Modal dialog for creating or editing one Excel import rule, with a live preview of what the rule
 * would do. The constructor loads the editors (source of content, regex, match or not-match,
 * action, stop flag, translator), builds the layout, and starts a background PreviewPanelUpdater
 * thread. Edits to the expression, the source of content or the match radio button queue a fresh
 * rule from getRule to that thread, and closing the window stops it. Choosing or leaving the
 * FORMAT_COLUMN action swaps the translator and rebuilds the translation table. Tabs in the
 * expression are shown as a backslash followed by t and turned back into tabs when read.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.fixedwidth.wizard.action.ExcelImportActionTypeRenderer;
import com.talnoro.records.fixedwidth.wizard.action.ExcelImportWizardActionFactory;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ColumnSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.ExcelSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.sourceofcontent.FixedExcelSourceOfContent;
import com.talnoro.records.fixedwidth.wizard.translator.AbstractTranslator;
import com.talnoro.records.fixedwidth.wizard.translator.FormatTranslator;
import com.talnoro.records.fixedwidth.wizard.translator.TranslationsTablePanel;
import com.talnoro.records.fixedwidth.wizard.translator.TranslatorFactory;
import com.talnoro.stringparser.StringParser;
import com.talnoro.swing.DocumentAdapter;
import com.talnoro.swing.SwingFactory;
import com.talnoro.tags.TagDataStore;
import com.talnoro.utils.genericGUI.BannerPanel;
import com.talnoro.utils.genericGUI.GHGenericDialog;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.google.common.base.Function;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Fixed width wizard popup dialog to action when a column matches a certain
 * pattern
 */
public class ExcelImportRuleEditorDialog extends GHGenericDialog {
    /**
     * Holds every fixed source followed by column sources for the example workbook; see
     * X_createSourceOfContentCombo.
     */
    private final JComboBox m_sourceOfContent;
    private final JTextField m_expressionText = new JTextField();

    private final JComboBox m_action;

    private final JRadioButton m_shouldMatch = new JRadioButton(GHMessages.ExcelImportRuleEditorDialog_matches, true);
    /**
     * The match radio button and the stop checkbox both start selected; the edit path overwrites
     * them from the rule.
     */
    private final JCheckBox m_stop = new JCheckBox(GHMessages.ExcelImportRuleEditorDialog_notProcessAnyMoreRules, true);

    private final TagDataStore m_tds;
    private final JPanel m_translationPanelContainer;
    /**
     * Null until the first rebuild; each rebuild replaces it with a panel bound to the current
     * m_translator.
     */
    private TranslationsTablePanel m_translationsTablePanel;

    private final ExcelImportPreviewPanel m_previewPanel;
    private final PreviewPanelUpdater m_previewThread;

    /**
     * Reassigned when the action changes to or from FORMAT_COLUMN; getRule passes this same object
     * into every rule it builds.
     */
    private AbstractTranslator<?> m_translator;

    private final TaggedFilePathUtils.BaseDirectory m_baseDirectory;

    /**
     * Returns an error message when the text is not a valid regular expression and null when it
     * is; the null result is how callers tell a valid expression from an invalid one.
     */
    private static final Function<String, String> s_errorTooltipFunction = new Function<String, String>(){
        @Override
        public String apply(String from) {
            if(!StringParser.isValidExpression("Regular Expression", from)) {
                return GHMessages.ExcelImportRuleEditorDialog_txtNotValidRegularExpression;
            }
            
            return null;
        }};

    /**
     * Create a dialog for creating a new rule.
     *
     * @param rules
     *            rules from line
     */
    public ExcelImportRuleEditorDialog(final Window parent, final String title, final TagDataStore tds, List<ExcelImportRule> rules, String excelFilePath, int editRuleIndex, TaggedFilePathUtils.BaseDirectory baseDirectory) {
        // Create mode: the rule is null and the index of the rule being edited is passed to the
        // preview updater instead.
        this(parent, title, tds, null, rules, excelFilePath, Integer.valueOf(editRuleIndex), baseDirectory);
    }

    /**
     * Create a dialog for editing an existing rule.
     */
    public ExcelImportRuleEditorDialog(final Window parent, final String title, final TagDataStore tds, ExcelImportRule rule, List<ExcelImportRule> rules, String excelFilePath, final TaggedFilePathUtils.BaseDirectory baseDirectory) {
        // Edit mode: the existing rule is passed and the index is null.
        this( parent, title, tds, rule, rules, excelFilePath, null, baseDirectory );
    }

    /**
     * @param rule
     *            - if null then the dialog will work with 'create' rather than
     *            'edit'
     */
    private ExcelImportRuleEditorDialog(final Window parent, final String title, final TagDataStore tds, ExcelImportRule rule, List<ExcelImportRule> rules, String excelFilePath, Integer editRuleIndex, TaggedFilePathUtils.BaseDirectory baseDirectory) {
        super(parent, title, 0, true);

        m_tds = tds;
        m_baseDirectory = baseDirectory;
        m_translationPanelContainer = new JPanel(new BorderLayout());
        m_translationPanelContainer.setBorder(SwingFactory.createTitledBorder(GHMessages.ExcelImportRuleEditorDialog_translateUsingThisTable));

        m_previewPanel = new ExcelImportPreviewPanel();
        m_previewPanel.setBorder(SwingFactory.createTitledBorder(GHMessages.ExcelImportRuleEditorDialog_preview));

        m_action = X_createActionsComboBox();
        m_sourceOfContent = X_createSourceOfContentCombo(excelFilePath);

        // Edit mode loads every editor from the rule; none of the listeners are attached yet, so
        // these selections queue no previews.
        if( rule != null ) {
            m_sourceOfContent.setSelectedItem(rule.getSourceOfContent());
            // expression contains tab characters, so make it visible that there
            // are tabs
            m_expressionText.setText(escapeTabs(rule.getExpression()));
            // The action combo already has its listener, so this selection can fire it and swap in
            // a new format translator and table; the translator assignment below then replaces it.
            m_action.setSelectedItem(rule.getAction());
            m_shouldMatch.setSelected(rule.isMatching());
            m_stop.setSelected(rule.stopAfterMatch());

            // Translator
            final SimpleXMLConfig config = new SimpleXMLConfig();
            rule.getTranslator().saveState(config);
            // The rule's own translator is not used directly: its state is saved to a config and a
            // translator is created from that config by the factory. This comes after the action
            // selection, so the saved translator wins over one set by the combo listener.
            m_translator = TranslatorFactory.createTranslatorFromConfig(config);
        } else {
            // A new rule starts with a string translator; choosing FORMAT_COLUMN later replaces
            // it.
            m_translator = TranslatorFactory.createStringTranslator();
        }

        // Must run after m_translator is set, because building the main panel creates the
        // translation table for that translator.
        this.X_build();

        // Sets the first border by hand from the starting text; in create mode that text is empty.
        if(s_errorTooltipFunction.apply(m_expressionText.getText()) == null){
            GeneralGUIUtils.setNonErrorBorder(m_expressionText);
        }
        else {
            GeneralGUIUtils.setErrorBorder(m_expressionText);
        }

        // The updater gets the original rule (null in create mode), the full rule list, the
        // workbook path and the edit index (null in edit mode).
        m_previewThread = new PreviewPanelUpdater(m_previewPanel, rule, rules, excelFilePath, editRuleIndex);

        //start the thread
        new Thread(m_previewThread, "ExcelParser").start(); //$NON-NLS-1$

        // queue the initial preview
        m_previewThread.queue(getRule());

        // Attached last, so the setup above produces only the one initial preview queued just
        // before.
        this.X_addListeners();
    }

    private void X_addListeners() {
        // Same validity function as the initial border check in the constructor.
        GeneralGUIUtils.installErrorDisplay(m_expressionText, s_errorTooltipFunction);

        // Every change to the expression text queues a fresh rule for preview.
        DocumentAdapter.Builder builder = new DocumentAdapter.Builder(){
            protected void onUpdate(DocumentEvent e) {
                m_previewThread.queue(getRule());
            }};
        m_expressionText.getDocument().addDocumentListener(builder.all().build());

        ItemListener itemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                m_previewThread.queue(getRule());
            }
        };
        // The source combo and the match radio button share one listener; a click on the not-match
        // button deselects m_shouldMatch in the button group, so it also triggers a preview.
        m_sourceOfContent.addItemListener(itemListener);
        m_shouldMatch.addItemListener(itemListener);

        // Without this the preview thread would keep running after the dialog is gone.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosed( WindowEvent windowevent )
            {
                // ensure that the background thread is shutdown
                m_previewThread.stop();
            }

        });
    }

    /**
     * Builds a new rule from the current widget state each time; unescapeTabs turns a typed
     * backslash-t back into a real tab before the rule is created.
     */
    ExcelImportRule getRule() {
        return new ExcelImportRule((ExcelSourceOfContent) m_sourceOfContent.getSelectedItem(), unescapeTabs(m_expressionText.getText()), (ExcelImportWizardActionFactory.ExcelImportActionType) m_action.getSelectedItem(), m_stop.isSelected(), m_shouldMatch.isSelected(), m_translator);
    }

    private void X_addBanner() {
        final BannerPanel.BannerBuilder b = new BannerPanel.BannerBuilder();
        b.title(GHMessages.ExcelImportRuleEditorDialog_createNewRule);
        b.text(GHMessages.ExcelImportRuleEditorDialog_createRuleToExtractInfo);
        this.add(b.build(), BorderLayout.NORTH);
    }

    private void X_addMainPanel() {
        // In TableLayout, -2 means preferred size and -1 means fill, so the action row (14) takes
        // any spare height; the odd rows are 5-pixel gaps.
        final JPanel mainPanel = new JPanel(new TableLayout(
                new double[][] {
                        {
                                // column
                                -2, // 0 labels
                                5,
                                -1, // 2 Textfields
                        },
                        {
                                // row
                                -2, // 0 Source of content
                                5,
                                -2, // 2 expression
                                5,
                                -2, // 4 separate columns using label
                                5,
                                -2, // 6 must match
                                5,
                                -2, // 8 must not match
                                5,
                                -2, // 10 Current line to preview
                                5,
                                -2, // 12 translations table
                                5,
                                -1, // 14 action

                                5,
                                -2, // 16 checkbox (don't process any more
                                    // rules)
                                5,
                                -2,
                        }
                }));

        mainPanel.setBorder(GeneralGUIUtils.emptyBorder());

        mainPanel.add(new JLabel(GHMessages.ExcelImportRuleEditorDialog_sourceContent), "0,0");
        mainPanel.add(m_sourceOfContent, "2,0");

        mainPanel.add(new JLabel(GHMessages.ExcelImportRuleEditorDialog_matchingExpression), "0,2");

        // expression row
        {
            mainPanel.add(m_expressionText, "2,2");
        }

        // separate columns using label
        {
            // "0,4,2,4" spans columns 0 through 2 of row 4, so the label runs across the full
            // width.
            mainPanel.add(new JLabel(GHMessages.ExcelImportRuleEditorDialog_separateColumns), "0,4,2,4");
        }

        // must match and must not match radio buttons
        final JRadioButton notMatchButton = new JRadioButton(GHMessages.ExcelImportRuleEditorDialog_mustNotMatch, !m_shouldMatch.isSelected());
        // The group keeps the two buttons exclusive; notMatchButton starts as the opposite of
        // m_shouldMatch, so the pair reflects the rule's matching flag.
        final ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(m_shouldMatch);
        buttonGroup.add(notMatchButton);
        mainPanel.add(m_shouldMatch, "0,6");
        mainPanel.add(notMatchButton, "0,8");

        mainPanel.add(m_previewPanel, "0,10,2,10");

        // Creates the first translation table inside the container before the container itself is
        // placed.
        X_rebuildTranslationTablePanel();
        mainPanel.add(m_translationPanelContainer, "0,12,2,12");

        mainPanel.add(new JLabel(GHMessages.ExcelImportRuleEditorDialog_action), "0,14");
        mainPanel.add(m_action, "2,14");

        // don't process any more rule
        mainPanel.add(m_stop, "0,16,2,16");

        this.add(mainPanel);
    }

    /**
     * Builds the layout of this dialog
     */
    private void X_build() {
        this.X_addBanner();
        this.X_addMainPanel();

        this.pack();
    }

    private JComboBox X_createActionsComboBox() {
        // Lists every action type; the custom renderer controls how each one is shown.
        final JComboBox jComboBox = new JComboBox<ExcelImportWizardActionFactory.ExcelImportActionType>(ExcelImportWizardActionFactory.ExcelImportActionType.values());
        jComboBox.setRenderer(new ExcelImportActionTypeRenderer());
        jComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Changing the selection fires one DESELECTED and one SELECTED event; reacting
                // only to SELECTED keeps the translator from being swapped twice.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    //add the format column translator if the selected action is format column
                    if(ExcelImportWizardActionFactory.ExcelImportActionType.FORMAT_COLUMN == e.getItem()){
                        // Selecting FORMAT_COLUMN always installs a new format translator,
                        // discarding any translator held before.
                        m_translator = TranslatorFactory.createFormatTranslator();
                        X_rebuildTranslationTablePanel();
                    } else if (m_translator instanceof FormatTranslator){
                        // Leaving FORMAT_COLUMN swaps the format translator for a string
                        // translator; any other translator is kept when moving between non-format
                        // actions.
                        m_translator = TranslatorFactory.createStringTranslator();
                        X_rebuildTranslationTablePanel();
                    }
                }
            }
        });
        return jComboBox;
    }

    private JComboBox X_createSourceOfContentCombo(String path) {
        // Fixed sources always come first, in the order values() returns them.
        final List<ExcelSourceOfContent> contentTypes = new ArrayList<ExcelSourceOfContent>(Arrays.asList(FixedExcelSourceOfContent.values()));
        int colCount = 0;
        try {
            // Any failure to read the workbook is ignored and leaves the count at 0, which falls
            // through to the default column list.
            colCount = CachingExcelHelper.getInstance().getWorkbookColumnCount(path);
        } catch (Exception e) {
            //do nothing
        }
        // A count of 3, for example, adds column sources for indices 0, 1 and 2, named by
        // getCellRefString; a count of 0 uses the default list instead.
        if(colCount != 0){
            for (int col = 0; col < colCount; col++) {
                contentTypes.add(new ColumnSourceOfContent(CachingExcelHelper.getCellRefString(col)));
            }
        } else {
            contentTypes.addAll(ColumnSourceOfContent.createDefaultColumnList());
        }
        final JComboBox jComboBox = new JComboBox<>(contentTypes.toArray());

        jComboBox.setRenderer(new SourceOfContentRenderer());
        return jComboBox;
    }

    private void X_rebuildTranslationTablePanel() {
        // The old table is removed first so the container never holds two tables in its CENTER
        // area.
        if(m_translationsTablePanel != null){
            m_translationPanelContainer.remove(m_translationsTablePanel);
        }
        m_translationsTablePanel = new TranslationsTablePanel(getOwner(), m_translator, m_tds, m_baseDirectory);
        m_translationPanelContainer.add(m_translationsTablePanel, BorderLayout.CENTER);
        // Invalidating and then validating lays out the container again, so the new table shows
        // while the dialog is open.
        m_translationPanelContainer.invalidate();
        m_translationPanelContainer.validate();
    }

    /**
     * Replaces each tab with two characters, a backslash and a t; in the Java string the
     * replacement text needs four backslashes, because both the string literal and replaceAll
     * treat the backslash as an escape.
     */
    public static String escapeTabs( String s ) {
        return s.replaceAll( "\t", "\\\\t" );
    }

    /**
     * Reverses escapeTabs: the regex matches a literal backslash followed by t, so "a\tb" typed as
     * four characters becomes a, tab, b. A backslash-t the user types on purpose also becomes a
     * tab.
     */
    public static String unescapeTabs( String s ) {
        return s.replaceAll( "\\\\t", "\t" );
    }
}
