/*
 * Toolbar that shows the add, edit and remove actions of a table editor in that fixed order,
 * skipping any passed as null.
 */
package com.talnoro.files.compareaction.gui;

import com.talnoro.utils.genericGUI.GradientToolBar;

import javax.swing.AbstractAction;

class StandardTableCommandBar extends GradientToolBar {
    private final AbstractAction m_addAction;
    private final AbstractAction m_removeAction;
    private final AbstractAction m_editAction;

    /**
     * The parameter order (add, edit, remove) differs from the field declaration order; only the
     * parameters decide the button order.
     */
    public StandardTableCommandBar(AbstractAction addAction, AbstractAction editAction, AbstractAction removeAction) {
        m_addAction = addAction;
        m_editAction = editAction;
        m_removeAction = removeAction;

        X_buildCommandBar();
    }

    private void X_buildCommandBar() {
        // A null action gets no button, so a caller can leave out any command it does not support.
        if (m_addAction != null) {
            add(m_addAction);
        }
        if (m_editAction != null) {
            add(m_editAction);
        }
        if (m_removeAction != null) {
            add(m_removeAction);
        }
    }
}
