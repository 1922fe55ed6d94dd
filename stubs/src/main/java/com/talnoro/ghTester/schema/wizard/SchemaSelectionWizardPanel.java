// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.schema.wizard;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SchemaSelectionWizardPanel extends com.talnoro.wizard.WizardPanel {
    public SchemaSelectionWizardPanel(com.talnoro.ghTester.project.core.Project p0, com.talnoro.utils.genericGUI.comboboxes.MRUHistorySource p1, Object p2) {
    }
    public boolean hasNext() {
        return false;
    }
}
