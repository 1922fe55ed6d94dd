// Stand-in for the host program, which cannot be had here.
package com.talnoro.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.talnoro.swing.ui.GHOptionPane;

/** A modal dialog that shows a wizard's current page with Back, Next, Finish and Cancel. */
public class WizardDialog extends JDialog {
    private final Wizard m_wizard;
    private final JPanel m_page = new JPanel(new BorderLayout());
    private final JButton m_back = new JButton("< Back");
    private final JButton m_next = new JButton("Next >");
    private final JButton m_finish = new JButton("Finish");

    public WizardDialog(Component parent, String title, Wizard wizard) {
        super(SwingUtilities.getWindowAncestor(parent), title, DEFAULT_MODALITY_TYPE);
        m_wizard = wizard;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JButton cancel = new JButton("Cancel");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(m_back);
        buttons.add(m_next);
        buttons.add(m_finish);
        buttons.add(cancel);
        getContentPane().add(m_page, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        m_back.addActionListener(e -> X_move(wizard::back, false));
        m_next.addActionListener(e -> X_move(wizard::next, false));
        m_finish.addActionListener(e -> X_move(wizard::finish, true));
        cancel.addActionListener(e -> X_cancel());
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                X_cancel();
            }
        });
        X_update();
        pack();
    }

    private void X_move(Function<List<String>, Boolean> move, boolean closes) {
        List<String> errors = new ArrayList<>();
        if (move.apply(errors)) {
            if (closes) {
                dispose();
            } else {
                X_update();
            }
        } else if (!errors.isEmpty()) {
            GHOptionPane.showMessageDialog(this, String.join("\n", errors), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    private void X_cancel() {
        m_wizard.cancel();
        dispose();
    }

    private void X_update() {
        WizardPanel page = m_wizard.getCurrentPanel();
        m_page.removeAll();
        m_page.add(page, BorderLayout.CENTER);
        m_back.setEnabled(m_wizard.hasPrevious());
        m_next.setEnabled(page.hasNext());
        m_finish.setEnabled(page.canFinish());
        m_page.revalidate();
        m_page.repaint();
    }
}
