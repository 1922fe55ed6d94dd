// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.talnoro.swing.ui.GHOptionPane;

/**
 * A dialog with OK and Cancel below its content. OK asks the OK listeners and closes when all
 * agree; Cancel or closing the window leaves it cancelled.
 */
public class GHGenericDialog extends JDialog {
    private final JButton m_ok = new JButton("OK");
    private final List<OkListener> m_okListeners = new ArrayList<>();
    private boolean m_cancelled = true;

    public GHGenericDialog(Window parent, String title, int options, boolean modal) {
        super(parent, title, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JButton cancel = new JButton("Cancel");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(m_ok);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(m_ok);
        m_ok.addActionListener(e -> onOK());
        cancel.addActionListener(e -> dispose());
    }

    public void addOkListener(OkListener listener) {
        m_okListeners.add(listener);
    }

    public JButton getOKButton() {
        return m_ok;
    }

    /** Closes the dialog as accepted when every OK listener accepts; shows their errors otherwise. */
    protected void onOK() {
        List<String> errors = new ArrayList<>();
        for (OkListener listener : m_okListeners) {
            if (!listener.onOk(this, errors)) {
                GHOptionPane.showMessageDialog(getRootPane(), String.join("\n", errors), getTitle(), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        m_cancelled = false;
        dispose();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            m_cancelled = true;
        }
        super.setVisible(visible);
    }

    public boolean wasCancelled() {
        return m_cancelled;
    }

    public static interface OkListener {
        /** False keeps the dialog open; the listener adds the reasons to the list. */
        boolean onOk(GHGenericDialog dialog, List<String> errors);
    }
}
