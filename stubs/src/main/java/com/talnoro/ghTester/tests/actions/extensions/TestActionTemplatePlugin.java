// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.tests.actions.extensions;

import com.talnoro.ghTester.gui.ActionDefinition;

/** A kind of test action: the prototype definition new steps are created from. */
public class TestActionTemplatePlugin {
    public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.tests.actions.extensions.TestActionTemplatePlugin";

    private final ActionDefinition m_template;

    public TestActionTemplatePlugin(ActionDefinition template) {
        m_template = template;
    }

    public ActionDefinition getTemplate() {
        return m_template;
    }
}
