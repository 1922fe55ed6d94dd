// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.schema.wizard;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchemaWizard {
    public SchemaWizard(Object p0, com.talnoro.wizard.WizardPanelProvider p1, String p2, String p3, String p4, com.talnoro.a3.a3GUI.editor.messageeditor.actions.schemawizard.ISchemaWizardApplyAction p5) {
    }
}
