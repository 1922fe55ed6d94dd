// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.tags.TagDataStore;

/** Edits a format: custom length, justification, padding, trim and a date input pattern. */
public class FormattingModelEditor {
    private final JPanel m_panel = new JPanel(new GridLayout(0, 2, 5, 3));
    /** Holds the rows at their preferred height at the top of whatever space it is given. */
    private final JPanel m_component = new JPanel(new BorderLayout());
    private final JCheckBox m_customLength = new JCheckBox("Custom length");
    private final JTextField m_length = new JTextField(4);
    private final JComboBox<Justification> m_justification = new JComboBox<>(Justification.values());
    private final JTextField m_leftChar = new JTextField(2);
    private final JTextField m_rightChar = new JTextField(2);
    private final JCheckBox m_trim = new JCheckBox("Trim");
    private final JTextField m_inPattern = new JTextField(12);

    private FormattingModelEditor() {
        m_component.add(m_panel, BorderLayout.NORTH);
        m_panel.add(m_customLength);
        m_panel.add(m_length);
        m_panel.add(new JLabel("Justification:"));
        m_panel.add(m_justification);
        m_panel.add(new JLabel("Left padding:"));
        m_panel.add(m_leftChar);
        m_panel.add(new JLabel("Right padding:"));
        m_panel.add(m_rightChar);
        m_panel.add(m_trim);
        m_panel.add(new JLabel());
        m_panel.add(new JLabel("Date input pattern:"));
        m_panel.add(m_inPattern);
        setValue(FormattingModel.createStringDefault());
    }

    public static FormattingModelEditor createWithoutEnableButton(Object history, TaggedFilePathUtils.BaseDirectory baseDirectory, TagDataStore store) {
        return new FormattingModelEditor();
    }

    public JComponent getComponent() {
        return m_component;
    }

    public FormattingModel getValue() {
        FormattingModel model = FormattingModel.createStringDefault();
        AlignmentProperties alignment = model.getAlignmentProperties();
        alignment.setCustomLength(m_customLength.isSelected());
        try {
            alignment.setCustomLength(Integer.parseInt(m_length.getText().trim()));
        } catch (NumberFormatException e) {
            alignment.setCustomLength(0);
        }
        alignment.setJustification((Justification) m_justification.getSelectedItem());
        alignment.setLeftChar(m_leftChar.getText());
        alignment.setRightChar(m_rightChar.getText());
        alignment.setTrim(m_trim.isSelected());
        String pattern = m_inPattern.getText().trim();
        model.setCategory(pattern.isEmpty() ? null : new DateTimeCategory(pattern));
        return model;
    }

    public void setEnabled(boolean enabled) {
        for (java.awt.Component c : m_panel.getComponents()) {
            c.setEnabled(enabled);
        }
    }

    public void setValue(FormattingModel model) {
        AlignmentProperties alignment = model.getAlignmentProperties();
        m_customLength.setSelected(alignment.isCustomLength());
        m_length.setText(String.valueOf(alignment.getCustomLength()));
        m_justification.setSelectedItem(alignment.getJustification());
        m_leftChar.setText(alignment.getLeftChar());
        m_rightChar.setText(alignment.getRightChar());
        m_trim.setSelected(alignment.isTrim());
        Category category = model.getCategoryProperties().getCategory();
        m_inPattern.setText(category instanceof DateTimeCategory ? ((DateTimeCategory) category).getInPattern() : "");
    }
}
