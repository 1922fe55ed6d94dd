// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

/** Dates and times, read with an input pattern (as java.text.SimpleDateFormat reads them). */
public class DateTimeCategory implements Category {
    private final String m_inPattern;

    public DateTimeCategory(String inPattern) {
        m_inPattern = inPattern;
    }

    public String getInPattern() {
        return m_inPattern;
    }
}
