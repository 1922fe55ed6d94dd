/*
 * Lets the user pick an Excel file and an import profile, and create, copy, edit or delete
 * profiles for the given project. The constructor loads the project's profiles into m_profiles,
 * which the combo box model is rebuilt from after every change. Each profile action opens an
 * ExcelImportProfileDialog around an ExcelImportProfilePanel. The dialog's ok() decides whether
 * the result is stored, asking before it overwrites an equal stored profile. Changes are written
 * through the shared profile manager as they happen, and the wizard reads the chosen path and
 * profile through the two getters.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.files.filecontent.model.FileTransportConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.project.core.ProjectBaseDirectory;
import com.talnoro.ghTester.project.core.Projects;
import com.talnoro.lang.Visitor;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.genericGUI.GHGenericDialog;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class ExcelImportWizardPanel extends JPanel {

    private static final ExcelImportProfileManager PROFILE_MANAGER = ExcelImportProfileManager.getInstance();

    /**
     * Path of the workbook to import; it can hold tags, which are resolved against m_tagDataStore
     * when browsing.
     */
    private final ScrollingTagAwareTextField m_filepath;

    /**
     * Working copy of the project's profiles that backs the combo box; it is kept in step with the
     * profile manager by every add or delete.
     */
    private final List<ExcelImportProfile> m_profiles;
    private final JComboBox m_profileSelector;
    /**
     * Owner window for the profile dialogs and the window they are centred on.
     */
    private final Window m_parent;
    private final Project m_project;
    /**
     * These buttons are field initialisers, so they exist before the constructor body runs and
     * before X_rebuildProfileSelectorModel enables or disables them.
     */
    private final JButton m_editButton = new JButton(new EditProfile());
    private final JButton m_deleteButton = new JButton(new DeleteProfile());
    private final JButton m_newButton = new JButton(new NewProfile());
    private final JButton m_copyButton = new JButton(new CopyProfile());
    private final ProjectBaseDirectory m_projectBaseDirectory;
    private final TagDataStore m_tagDataStore;

    public ExcelImportWizardPanel(Window parent, Project project, TagDataStore tagDataStore) {
        super();
        m_parent = parent;
        m_project = project;
        m_projectBaseDirectory = new ProjectBaseDirectory(project);
        m_tagDataStore = tagDataStore;
        m_filepath = new ScrollingTagAwareTextField(tagDataStore);

        m_profiles = PROFILE_MANAGER.getProfiles(project, true);
        // The selector must exist before X_build, because X_build fills its model and adds it to
        // the layout.
        m_profileSelector = X_createProfileSelectorComboBox();
        X_build();
    }

    public String getSelectedExcelFilepath() {
        return m_filepath.getText();
    }

    /**
     * Returns null when the list is empty, because the rebuilt model then has no selection.
     */
    public ExcelImportProfile getSelectedProfile() {
        return (ExcelImportProfile) m_profileSelector.getSelectedItem();
    }

    /**
     * Stores a profile so that it replaces any profile equal to it, in both the list and the
     * manager, then shows and selects it. Removing first keeps the list from holding two equal
     * entries.
     */
    private void X_addProfile(ExcelImportProfile newProfile) {
        // replace the profile if it already exists
        m_profiles.remove(newProfile);
        PROFILE_MANAGER.deleteProfile(newProfile, m_project);
        m_profiles.add(newProfile);
        PROFILE_MANAGER.saveProfile(newProfile, m_project);
        // Rebuilding the model is what makes the list change visible; selecting afterwards puts
        // the selection on the new model rather than the discarded one.
        X_rebuildProfileSelectorModel();
        m_profileSelector.setSelectedItem(newProfile);
    }

    /**
     * Lays out three rows: file path with Browse, profile selector with Edit and Delete, then New
     * and Copy.
     */
    private void X_build() {

        // In TableLayout, -2 is preferred size and -1 fills the remaining space, so only the text
        // field and combo column stretch, with 5-pixel gaps between cells.
        setLayout(new TableLayout(new double[][]{{-2, 5, -1, 5, -2, 5, -2},
            {-2, 5, -2, 5, -2}}));

        add(new JLabel(GHMessages.ExcelImportWizardPanel_excelFile), "0,0");
        // "2,0,4,0" spans the path field from column 2 to column 4, which lines its right edge up
        // with the Edit button below.
        add(m_filepath, "2,0,4,0");
        add(new JButton(new Browse()), "6,0");

        X_rebuildProfileSelectorModel();

        add(new JLabel(GHMessages.ExcelImportWizardPanel_profile), "0,2");
        add(m_profileSelector, "2,2");
        add(m_editButton, "4,2");
        add(m_deleteButton, "6,2");

        add(m_newButton, "4,4");
        add(m_copyButton, "6,4");
    }

    private JComboBox X_createProfileSelectorComboBox() {
        JComboBox box = new JComboBox();
        // A small preferred width keeps long profile names from widening the panel; the fill
        // column sets the real width.
        box.setPreferredSize(new Dimension(50, box.getPreferredSize().height));
        // Shows each profile by its name instead of its toString; a null value keeps the default
        // rendering.
        box.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list,
                    Object value, int index,
                    boolean isSelected,
                    boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    ExcelImportProfile profile = (ExcelImportProfile) value;
                    setText(profile.getName());
                }
                return this;
            }
        });

        return box;
    }

    /**
     * Copy, Delete and Edit all act on the selected profile, so they are disabled whenever the
     * list is empty and nothing can be selected.
     */
    private void X_rebuildProfileSelectorModel() {
        m_profileSelector.setModel(new DefaultComboBoxModel(m_profiles.toArray()));
        m_copyButton.setEnabled(!m_profiles.isEmpty());
        m_deleteButton.setEnabled(!m_profiles.isEmpty());
        m_editButton.setEnabled(!m_profiles.isEmpty());
    }

    private class Browse extends AbstractAction {

        public Browse() {
            super(GHMessages.ExcelImportWizardPanel_browse);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The file chooser starts in the directory of the current path once its tags are
            // resolved, and the chosen path is passed through Projects.relative before it is
            // written back into the field.
            GeneralGUIUtils.browse(ExcelImportWizardPanel.this, FileTransportConfig.getUntaggedDirectoryName(m_filepath.getText(), m_tagDataStore),
                    Projects.relative(m_project, new Visitor<String>() {

                @Override
                public void visit(String text) {
                    m_filepath.setText(text);
                }
            }));
        }

    }

    /**
     * Only enabled when profiles exist, so a selected profile is present to copy.
     */
    private class CopyProfile extends AbstractAction {

        public CopyProfile() {
            super(GHMessages.ExcelImportWizardPanel_copy);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            ExcelImportProfile baseProfile = (ExcelImportProfile) m_profileSelector.getSelectedItem();
            // The new name is built from a message pattern with the source profile's name as its
            // argument.
            String copiedName = MessageFormat.format(GHMessages.ExcelImportWizardPanel_copiedProfileName, baseProfile.getName());
            // The rules go into a new list, so adding or removing rules on the copy leaves the
            // source profile's list unchanged; the rule objects themselves are shared.
            ExcelImportProfile copy = new ExcelImportProfile(copiedName, new ArrayList<ExcelImportRule>(baseProfile.getRules()), baseProfile.getExampleFilePath());
            final ExcelImportProfilePanel profilePanel = new ExcelImportProfilePanel(m_parent, copy, new ProjectTagDataStore(m_project), m_project, m_projectBaseDirectory);
            GHGenericDialog d = new ExcelImportProfileDialog(m_parent, GHMessages.ExcelImportWizardPanel_copyImportProfile) {

                @Override
                protected boolean ok() {
                    ExcelImportProfile newProfile = profilePanel.getProfile();
                    // The check uses a fresh read from the manager rather than m_profiles.
                    // Declining the overwrite returns false, which keeps the dialog open for
                    // another name.
                    if (PROFILE_MANAGER.getProfiles(m_project, false).contains(newProfile)) {
                        if (!GeneralGUIUtils.showWarningWithOption(MessageFormat.format(GHMessages.ExcelImportWizardPanel_overWriteExistFile1, newProfile.getName()),
                                GHMessages.ExcelImportWizardPanel_overwriteProfile1,
                                ExcelImportWizardPanel.this)) {
                            return false;
                        }
                    }
                    X_addProfile(newProfile);
                    return true;
                }
            };

            d.getContentPane().add(profilePanel, java.awt.BorderLayout.CENTER);
            d.pack();
            GeneralGUIUtils.centreOnParent(d, m_parent);
            d.setVisible(true);
        }

    }

    private class DeleteProfile extends AbstractAction {

        public DeleteProfile() {
            super(GHMessages.ExcelImportWizardPanel_delete);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // Removing from both the list and the manager keeps the two in step before the model
            // is rebuilt.
            ExcelImportProfile selectedProfile = (ExcelImportProfile) m_profileSelector.getSelectedItem();
            m_profiles.remove(selectedProfile);
            PROFILE_MANAGER.deleteProfile(selectedProfile, m_project);
            if (!m_profiles.isEmpty()) {
                m_profileSelector.setSelectedIndex(0);
            }
            X_rebuildProfileSelectorModel();
        }

    }

    private class EditProfile extends AbstractAction {

        public EditProfile() {
            super(GHMessages.ExcelImportWizardPanel_edit);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            final ExcelImportProfile selectedProfile = (ExcelImportProfile) m_profileSelector.getSelectedItem();
            // A profile without an example file borrows the path currently entered in the panel,
            // so the editor has a workbook to preview.
            if (selectedProfile.getExampleFilePath() == null) {
                selectedProfile.setExampleFilePath(m_filepath.getText());
            }
            // The panel edits the selected profile object itself, not a copy.
            final ExcelImportProfilePanel profilePanel = new ExcelImportProfilePanel(m_parent, selectedProfile, new ProjectTagDataStore(m_project), m_project, m_projectBaseDirectory);
            GHGenericDialog d = new ExcelImportProfileDialog(m_parent, GHMessages.ExcelImportWizardPanel_editImportProfile) {

                @Override
                protected boolean ok() {
                    ExcelImportProfile newProfile = profilePanel.getProfile();
                    if (PROFILE_MANAGER.getProfiles(m_project, false).contains(newProfile)) {
                        // The warning only appears when the edited profile now matches a different
                        // stored profile. Saving under the profile's own identity never asks.
                        if (!newProfile.equals(selectedProfile)
                                && !GeneralGUIUtils.showWarningWithOption(MessageFormat.format(GHMessages.ExcelImportWizardPanel_overwriteExistFile2, newProfile.getName()),
                                        GHMessages.ExcelImportWizardPanel_overwriteProfile2,
                                        ExcelImportWizardPanel.this)) {
                            return false;
                        }
                    }
                    // The original entry is removed before the new one is added, so renaming a
                    // profile replaces the old entry instead of leaving both.
                    m_profiles.remove(selectedProfile);
                    PROFILE_MANAGER.deleteProfile(selectedProfile, m_project);
                    X_addProfile(newProfile);
                    return true;
                }
            };
            d.getContentPane().add(profilePanel, java.awt.BorderLayout.CENTER);
            d.pack();
            GeneralGUIUtils.centreOnParent(d, m_parent);
            d.setVisible(true);
        }

    }

    private class NewProfile extends AbstractAction {

        public NewProfile() {
            super(GHMessages.ExcelImportWizardPanel_new);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // A new profile starts with the default name, no rules, and the current file path as
            // its example file.
            ExcelImportProfile profile = new ExcelImportProfile(GHMessages.ExcelImportWizardPanel_newProfile,
                    new ArrayList<ExcelImportRule>(),
                    m_filepath.getText());
            final ExcelImportProfilePanel profilePanel = new ExcelImportProfilePanel(m_parent, profile, new ProjectTagDataStore(m_project), m_project, m_projectBaseDirectory);
            GHGenericDialog d = new ExcelImportProfileDialog(m_parent, GHMessages.ExcelImportWizardPanel_newImportProfile) {

                @Override
                protected boolean ok() {
                    ExcelImportProfile newProfile = profilePanel.getProfile();
                    if (PROFILE_MANAGER.getProfiles(m_project, false).contains(newProfile)) {
                        if (!GeneralGUIUtils.showWarningWithOption(MessageFormat.format(GHMessages.ExcelImportWizardPanel_overwriteExistFile3, newProfile.getName()),
                                GHMessages.ExcelImportWizardPanel_overwriteProfile3,
                                ExcelImportWizardPanel.this)) {
                            return false;
                        }
                    }
                    X_addProfile(newProfile);

                    return true;
                }
            };
            d.getContentPane().add(profilePanel, java.awt.BorderLayout.CENTER);
            d.pack();
            GeneralGUIUtils.centreOnParent(d, m_parent);
            d.setVisible(true);
        }

    }

    /**
     * Base for the profile dialogs: each subclass supplies ok(), and the dialog only closes when
     * ok() returns true.
     */
    private abstract class ExcelImportProfileDialog extends GHGenericDialog {

        public ExcelImportProfileDialog(Window parent, String title) throws HeadlessException {
            super(m_parent, title, 0, true);
        }

        @Override
        protected void onOK() {
            // When ok() returns false, the dialog stays open with the user's edits intact.
            if (ok()) {
                super.onOK();
            }
        }

        @Override
        public void dispose() {
            // Profile editing loads workbooks through CachingExcelHelper, the same cache that
            // ExcelWalker reads from. Closing the dialog clears that cache.
            CachingExcelHelper.getInstance().clearCache();
            super.dispose();
        }

        /**
         * Stores the edited profile, returning false to keep the dialog open.
         */
        protected abstract boolean ok();

    }
}
