// Stand-in for the host program, which cannot be had here.
package com.talnoro.swing.jregex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import com.talnoro.lang.Provider;
import com.talnoro.swing.DocumentListenerAllAdapter;

/**
 * Edits a regular expression over a sample text from the provider, highlighting what it matches
 * (or, with group highlighting, what its groups capture).
 */
public class JRegexPanel extends JPanel {
    private final Provider<String> m_sample;
    private final JTextField m_regex = new JTextField();
    private final JTextArea m_text = new JTextArea(5, 30);
    private final JLabel m_status = new JLabel(" ");
    private boolean m_highlightGroups;

    public JRegexPanel(Provider<String> sample) {
        super(new BorderLayout(0, 5));
        m_sample = sample;
        m_text.setEditable(false);
        add(m_regex, BorderLayout.NORTH);
        add(new JScrollPane(m_text), BorderLayout.CENTER);
        add(m_status, BorderLayout.SOUTH);
        m_regex.getDocument().addDocumentListener(new DocumentListenerAllAdapter() {
            @Override
            public void update(javax.swing.event.DocumentEvent e) {
                X_highlight();
            }
        });
    }

    /** Reads the sample text when the panel is first shown. */
    @Override
    public void addNotify() {
        super.addNotify();
        if (m_text.getText().isEmpty()) {
            refresh();
        }
    }

    public String getRegex() {
        return m_regex.getText();
    }

    public void setRegex(String regex) {
        m_regex.setText(regex);
    }

    /** Reads the sample text again. */
    public void refresh() {
        String sample = m_sample.get();
        m_text.setText(sample == null ? "" : sample);
        X_highlight();
    }

    public void setHighlightGroups(boolean highlightGroups) {
        m_highlightGroups = highlightGroups;
        X_highlight();
    }

    private void X_highlight() {
        Highlighter highlighter = m_text.getHighlighter();
        highlighter.removeAllHighlights();
        try {
            Matcher matcher = Pattern.compile(m_regex.getText()).matcher(m_text.getText());
            int matches = 0;
            while (matcher.find() && matcher.end() > matcher.start()) {
                matches++;
                int first = m_highlightGroups && matcher.groupCount() > 0 ? 1 : 0;
                for (int group = first; group <= (first == 0 ? 0 : matcher.groupCount()); group++) {
                    if (matcher.start(group) >= 0) {
                        highlighter.addHighlight(matcher.start(group), matcher.end(group), new DefaultHighlighter.DefaultHighlightPainter(Color.YELLOW));
                    }
                }
            }
            m_status.setText(matches + " match(es)");
        } catch (PatternSyntaxException | BadLocationException e) {
            m_status.setText("Not a valid regular expression");
        }
    }
}
