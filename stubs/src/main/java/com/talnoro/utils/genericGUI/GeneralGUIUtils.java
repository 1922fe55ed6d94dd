// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import com.google.common.base.Function;
import com.talnoro.lang.Visitor;
import com.talnoro.swing.DocumentListenerAllAdapter;

/** Small helpers for the host's windows, dialogs and fields. */
public class GeneralGUIUtils {
    /** Lets the user choose a file, starting in the directory; hands its path to the visitor. */
    @SuppressWarnings("unchecked")
    public static void browse(Component parent, String directory, Object visitor) {
        JFileChooser chooser = new JFileChooser(directory);
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION && visitor != null) {
            ((Visitor<String>) visitor).visit(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    public static void centreOnParent(Window window, Component parent) {
        window.setLocationRelativeTo(parent);
    }

    public static void centreOnScreen(Window window) {
        window.setLocationRelativeTo(null);
    }

    public static Border emptyBorder() {
        return BorderFactory.createEmptyBorder(5, 5, 5, 5);
    }

    /** The icon at the path in the named plug-in; a missing icon is none. */
    public static Icon getIcon(String plugin, String path) {
        return getIcon(path);
    }

    public static Icon getIcon(String path) {
        URL url = path == null ? null : GeneralGUIUtils.class.getClassLoader().getResource(path);
        return url == null ? null : new ImageIcon(url);
    }

    public static Window getWindowForParent(Component parent) {
        return parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
    }

    /** Shows the field's text in error (red border, the message as its tooltip) while the function gives a message. */
    public static void installErrorDisplay(JTextField field, Function<String, String> errorFunction) {
        field.getDocument().addDocumentListener(new DocumentListenerAllAdapter() {
            @Override
            public void update(javax.swing.event.DocumentEvent e) {
                String error = errorFunction.apply(field.getText());
                if (error == null) {
                    setNonErrorBorder(field);
                } else {
                    setErrorBorder(field);
                }
                field.setToolTipText(error);
            }
        });
    }

    public static void setErrorBorder(JTextField field) {
        field.setBorder(BorderFactory.createLineBorder(Color.RED));
    }

    public static void setNonErrorBorder(JTextField field) {
        field.setBorder(UIManager.getBorder("TextField.border"));
    }

    public static void setVisibleRowCount(JTable table, int rows) {
        table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredScrollableViewportSize().width, rows * table.getRowHeight()));
    }

    public static void showErrorWithTitle(Object message, String title, Component parent) {
        X_show(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showInfoWithTitle(Object message, String title, Component parent) {
        X_show(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /** Asks yes or no; true for yes. Without a screen there is nobody to agree. */
    public static boolean showWarningWithOption(String message, String title, Component parent) {
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(title + ": " + message);
            return false;
        }
        return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
    }

    private static void X_show(Component parent, Object message, String title, int type) {
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(title + ": " + message);
        } else {
            JOptionPane.showMessageDialog(parent, String.valueOf(message), title, type);
        }
    }
}
