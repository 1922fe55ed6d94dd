// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.schema.wizard;

import java.util.List;

import com.talnoro.a3.a3GUI.editor.messageeditor.actions.ApplyFormatterToNodeParameter;
import com.talnoro.a3.a3GUI.editor.messageeditor.actions.schemawizard.ISchemaWizardApplyAction;
import com.talnoro.wizard.Wizard;
import com.talnoro.wizard.WizardContext;
import com.talnoro.wizard.WizardPanelProvider;

/**
 * Picks a schema and one of its roots on the provider's schema details page, starting from the
 * node formatter, schema and root given; Finish hands the choice to the apply action.
 */
public class SchemaWizard extends Wizard {
    public static final String DETAILS_PANEL = "schema.details.panel";
    /** The context keys of the choice. */
    public static final String NODE_FORMATTER = "nodeFormatterID", SCHEMA = "schemaID", ROOT = "rootID";

    private final ISchemaWizardApplyAction m_apply;

    public SchemaWizard(Object preferences, WizardPanelProvider provider, String nodeFormatterID, String schemaID, String rootID,
            ISchemaWizardApplyAction apply) {
        m_apply = apply;
        getWizardContext().setAttribute(NODE_FORMATTER, nodeFormatterID);
        getWizardContext().setAttribute(SCHEMA, schemaID);
        getWizardContext().setAttribute(ROOT, rootID);
        start(provider.createNewPanel(DETAILS_PANEL));
    }

    @Override
    public boolean finish(List<String> errors) {
        if (!super.finish(errors)) {
            return false;
        }
        WizardContext context = getWizardContext();
        ApplyFormatterToNodeParameter format = new ApplyFormatterToNodeParameter() {
            @Override
            public String getNodeFormatterID() {
                return (String) context.getAttribute(NODE_FORMATTER);
            }

            @Override
            public String getSchemaName() {
                return (String) context.getAttribute(SCHEMA);
            }

            @Override
            public String getRootID() {
                return (String) context.getAttribute(ROOT);
            }
        };
        return m_apply.apply(null, getCurrentPanel(), format, null, Boolean.FALSE, false);
    }
}
