// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import com.talnoro.swing.DocumentListenerAllAdapter;

/** Reports any edit in the text fields, buttons, combo boxes and tables of a panel. */
public class EditNotifier {
    public static void create(OnEditHandler handler, Container panel) {
        for (Component c : panel.getComponents()) {
            if (c instanceof JTextComponent) {
                ((JTextComponent) c).getDocument().addDocumentListener(new DocumentListenerAllAdapter() {
                    @Override
                    public void update(javax.swing.event.DocumentEvent e) {
                        handler.onEdit();
                    }
                });
            } else if (c instanceof AbstractButton) {
                ((AbstractButton) c).addItemListener(e -> handler.onEdit());
            } else if (c instanceof JComboBox) {
                ((JComboBox<?>) c).addItemListener(e -> handler.onEdit());
            } else if (c instanceof JTable) {
                ((JTable) c).getModel().addTableModelListener(e -> handler.onEdit());
            }
            if (c instanceof Container && !(c instanceof JComboBox)) {
                create(handler, (Container) c);
            }
        }
    }

    public static interface OnEditHandler {
        void onEdit();
    }
}
