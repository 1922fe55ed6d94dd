// Stand-in for the host program, which cannot be had here.
package com.talnoro.encoding;

import java.io.UnsupportedEncodingException;

/** The new-line choices: each has its saved setting, its characters and a description. */
public class NewLineSettings {
    /** The bytes of the new line the setting names (LF if none) in the encoding. */
    public static byte[] getBytes(String setting, String encoding) throws UnsupportedEncodingException {
        Choice choice = getChoiceFromString(setting);
        return (choice == null ? getDefault() : choice).getCharacters().getBytes(encoding);
    }

    /** The choice whose setting or description is the text, or null. */
    public static Choice getChoiceFromString(String text) {
        for (Choice choice : Choice.values()) {
            if (choice.getSetting().equals(text) || choice.getOSDescription().equals(text)) {
                return choice;
            }
        }
        return null;
    }

    public static Choice getDefault() {
        return Choice.LF;
    }

    public static String[] getOSDescriptions() {
        Choice[] choices = Choice.values();
        String[] descriptions = new String[choices.length];
        for (int i = 0; i < choices.length; i++) {
            descriptions[i] = choices[i].getOSDescription();
        }
        return descriptions;
    }

    public static enum Choice {
        LF("\n", "Unix (LF)"), CRLF("\r\n", "Windows (CR LF)"), CR("\r", "Classic Mac (CR)");

        private final String m_characters;
        private final String m_description;

        Choice(String characters, String description) {
            m_characters = characters;
            m_description = description;
        }

        public String getCharacters() {
            return m_characters;
        }

        public String getOSDescription() {
            return m_description;
        }

        public String getSetting() {
            return name();
        }
    }
}
