// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.genericGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A header with a bold title and a line of text. */
public class BannerPanel {
    public static class BannerBuilder {
        private String m_title = "";
        private String m_text = "";

        public JComponent build() {
            JPanel banner = new JPanel(new BorderLayout(0, 4));
            banner.setBackground(Color.WHITE);
            banner.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
                    BorderFactory.createEmptyBorder(8, 8, 8, 8)));
            JLabel title = new JLabel(m_title);
            title.setFont(title.getFont().deriveFont(Font.BOLD));
            banner.add(title, BorderLayout.NORTH);
            banner.add(new JLabel(m_text), BorderLayout.CENTER);
            return banner;
        }

        public void text(String text) {
            m_text = text;
        }

        public void title(String title) {
            m_title = title;
        }
    }
}
