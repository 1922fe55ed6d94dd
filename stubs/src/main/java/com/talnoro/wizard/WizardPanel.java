// Stand-in for the host program, which cannot be had here.
package com.talnoro.wizard;

import java.util.List;

import javax.swing.JPanel;

/**
 * One page of a wizard. It says whether Next and Finish apply, gives the next page, and checks
 * itself before each move; a check adds its problems to the list.
 */
public class WizardPanel extends JPanel {
    private Wizard m_wizard;

    public WizardContext getWizardContext() {
        return m_wizard.getWizardContext();
    }

    void setWizard(Wizard wizard) {
        m_wizard = wizard;
    }

    public boolean hasNext() {
        return false;
    }

    public WizardPanel next() {
        return null;
    }

    public boolean canFinish() {
        return false;
    }

    /** Valid when nothing was reported. */
    public boolean validateNext(List<String> errors) {
        return errors.isEmpty();
    }

    public boolean validateBack(List<String> errors) {
        return errors.isEmpty();
    }

    public boolean validateFinish(List<String> errors) {
        return errors.isEmpty();
    }

    /** Called each time the wizard shows this page. */
    protected void panelAdded() {
    }
}
