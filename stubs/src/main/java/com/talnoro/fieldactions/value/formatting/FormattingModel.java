// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

import com.talnoro.config.Config;

/**
 * How a field's value is written: when enabled, its alignment (length, justification, padding,
 * trim). Saved as attributes: enabled, customLength, length, justification, leftChar, rightChar,
 * trim; a saved length without customLength turns the custom length on. A date and time format
 * also saves category="DateTime" and its inPattern.
 */
public class FormattingModel {
    private static final String ENABLED = "enabled";
    private static final String CUSTOM_LENGTH = "customLength";
    private static final String LENGTH = "length";
    private static final String JUSTIFICATION = "justification";
    private static final String LEFT_CHAR = "leftChar";
    private static final String RIGHT_CHAR = "rightChar";
    private static final String TRIM = "trim";
    private static final String CATEGORY = "category";
    private static final String DATE_TIME = "DateTime";
    private static final String IN_PATTERN = "inPattern";

    private final AlignmentProperties m_alignment = new AlignmentProperties();
    private boolean m_enabled = true;
    private Category m_category;

    public FormattingModel() {
    }

    public static FormattingModel createStringDefault() {
        return new FormattingModel();
    }

    public AlignmentProperties getAlignmentProperties() {
        return m_alignment;
    }

    public CategoryProperties getCategoryProperties() {
        return () -> m_category;
    }

    public void setCategory(Category category) {
        m_category = category;
    }

    public String getFormatPatternSummary() {
        if (!m_enabled || !m_alignment.isCustomLength()) {
            return "";
        }
        return m_alignment.getCustomLength() + " " + m_alignment.getJustification();
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    public void restoreState(Config config) {
        m_enabled = config.getBoolean(ENABLED, true);
        m_alignment.setCustomLength(config.getBoolean(CUSTOM_LENGTH, config.getParameters_containsKey(LENGTH)));
        m_alignment.setCustomLength(config.getInt(LENGTH, 0));
        m_alignment.setJustification(config.getEnum(Justification.class, JUSTIFICATION, Justification.LEFT));
        m_alignment.setLeftChar(config.getString(LEFT_CHAR, " "));
        m_alignment.setRightChar(config.getString(RIGHT_CHAR, " "));
        m_alignment.setTrim(config.getBoolean(TRIM, false));
        m_category = DATE_TIME.equals(config.getString(CATEGORY)) ? new DateTimeCategory(config.getString(IN_PATTERN)) : null;
    }

    public void saveState(Config config) {
        config.set(ENABLED, m_enabled);
        config.set(CUSTOM_LENGTH, m_alignment.isCustomLength());
        config.set(LENGTH, m_alignment.getCustomLength());
        config.set(JUSTIFICATION, m_alignment.getJustification());
        config.set(LEFT_CHAR, m_alignment.getLeftChar());
        config.set(RIGHT_CHAR, m_alignment.getRightChar());
        config.set(TRIM, m_alignment.isTrim());
        if (m_category instanceof DateTimeCategory) {
            config.set(CATEGORY, DATE_TIME);
            config.set(IN_PATTERN, ((DateTimeCategory) m_category).getInPattern());
        }
    }
}
