// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI.exception;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Shows a message (or an exception) with its details below it. */
public class GHExceptionDialog {
    public static void showDialog(Builder builder) {
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(builder.m_title + ": " + builder.m_message + "\n" + builder.m_details);
            return;
        }
        JPanel panel = new JPanel(new BorderLayout(0, 5));
        panel.add(new JLabel(builder.m_message), BorderLayout.NORTH);
        if (!builder.m_details.isEmpty()) {
            JScrollPane details = new JScrollPane(new JTextArea(builder.m_details));
            details.setPreferredSize(new Dimension(500, 200));
            panel.add(details, BorderLayout.CENTER);
        }
        JOptionPane.showMessageDialog(null, panel, builder.m_title, builder.m_info ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
    }

    public static class Builder {
        private final String m_message;
        private String m_details = "";
        private String m_title = "Error";
        private boolean m_info;

        public Builder(String message) {
            m_message = message;
        }

        public Builder(Throwable error) {
            m_message = String.valueOf(error.getMessage());
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            m_details = trace.toString();
        }

        public void detailedMessage(String details) {
            m_details = details;
        }

        public void info() {
            m_info = true;
        }

        public void title(String title) {
            m_title = title;
        }
    }
}
