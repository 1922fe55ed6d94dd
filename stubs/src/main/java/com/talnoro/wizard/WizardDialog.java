// Stand-in for the host program, which cannot be had here.
package com.talnoro.wizard;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WizardDialog extends javax.swing.JDialog {
    public WizardDialog(javax.swing.JPanel p0, String p1, com.talnoro.ghTester.schema.wizard.SchemaWizard p2) {
    }
    public WizardDialog(javax.swing.JPanel p0, String p1, com.talnoro.wizard.Wizard p2) {
    }
}
