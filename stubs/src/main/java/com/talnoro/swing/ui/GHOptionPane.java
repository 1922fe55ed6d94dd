// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing.ui;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/** Message dialogs; without a screen the message goes to standard error. */
public class GHOptionPane {
    public static void showMessageDialog(Component parent, String message, String title, int type) {
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(title + ": " + message);
        } else {
            JOptionPane.showMessageDialog(parent, message, title, type);
        }
    }
}
