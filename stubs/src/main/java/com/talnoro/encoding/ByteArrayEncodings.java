// Stand-in for the host program, which cannot be had here.
package com.talnoro.encoding;

import java.nio.charset.Charset;

/** The character encodings the Java runtime offers. */
public class ByteArrayEncodings {
    public static final String ENCODING_FRAGMENT_TOOLTIP = "";
    public static final String GHSUPPORT_ENCODING_FRAGMENT_TOOLTIP = "";

    public static boolean checkEncoding(String name) {
        try {
            return name != null && Charset.isSupported(name);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static String[] getAvailableEncodings() {
        return Charset.availableCharsets().keySet().toArray(new String[0]);
    }

    public static String getDefaultEncoding() {
        return "UTF-8";
    }
}
