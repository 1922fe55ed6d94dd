// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

/**
 * A field's length and alignment: with a custom length, a value is cut or padded to the length,
 * left justified with the right padding or right justified with the left padding, after being
 * trimmed when trim is on.
 */
public class AlignmentProperties {
    private boolean m_customLength;
    private int m_length;
    private Justification m_justification = Justification.LEFT;
    private String m_leftChar = " ";
    private String m_rightChar = " ";
    private boolean m_trim;

    public AlignmentProperties() {
    }

    public boolean isCustomLength() {
        return m_customLength;
    }

    public int getCustomLength() {
        return m_length;
    }

    public void setCustomLength(boolean customLength) {
        m_customLength = customLength;
    }

    public void setCustomLength(int length) {
        m_length = length;
    }

    public Justification getJustification() {
        return m_justification;
    }

    public void setJustification(Justification justification) {
        m_justification = justification;
    }

    public String getLeftChar() {
        return m_leftChar;
    }

    public void setLeftChar(String leftChar) {
        m_leftChar = leftChar;
    }

    public String getRightChar() {
        return m_rightChar;
    }

    public void setRightChar(String rightChar) {
        m_rightChar = rightChar;
    }

    public boolean isTrim() {
        return m_trim;
    }

    public void setTrim(boolean trim) {
        m_trim = trim;
    }
}
