// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3GUI.editor.messageeditor.actions.schemawizard;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ISchemaWizardApplyAction {
    boolean apply(org.eclipse.core.runtime.IProgressMonitor p0, java.awt.Component p1, com.talnoro.a3.a3GUI.editor.messageeditor.actions.ApplyFormatterToNodeParameter p2, com.talnoro.schema.SchemaProperties p3, Boolean p4, boolean p5);
}
