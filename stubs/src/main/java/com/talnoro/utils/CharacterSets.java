// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Arrays;
import java.util.List;

/** The character sets the host offers, by name. */
public class CharacterSets {
    public static Encoding getEncoding(String name) {
        for (Encoding e : Encoding.values()) {
            if (e.getCharacterSet().equalsIgnoreCase(name) || e.name().equalsIgnoreCase(name)) {
                return e;
            }
        }
        return null;
    }

    public static List<Encoding> getEncodings() {
        return Arrays.asList(Encoding.values());
    }

    public static enum Encoding {
        UTF8("UTF-8"), UTF16("UTF-16"), ISO8859_1("ISO-8859-1"), US_ASCII("US-ASCII");

        private final String m_characterSet;

        Encoding(String characterSet) {
            m_characterSet = characterSet;
        }

        public String getCharacterSet() {
            return m_characterSet;
        }
    }
}
