// Stand-in for the host program, which cannot be had here.
package com.talnoro.wizard;

/** Makes a wizard's pages by their ids. */
public interface WizardPanelProvider {
    WizardPanel createNewPanel(String wizardPanelID);
}
