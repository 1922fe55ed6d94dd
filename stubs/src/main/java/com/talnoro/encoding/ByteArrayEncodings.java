// Stand-in for the host program, which cannot be had here.
package com.talnoro.encoding;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ByteArrayEncodings {
    public static final ByteArrayEncodings ENCODING_FRAGMENT_TOOLTIP = new ByteArrayEncodings();
    public static final ByteArrayEncodings GHSUPPORT_ENCODING_FRAGMENT_TOOLTIP = new ByteArrayEncodings();
    public static boolean checkEncoding(String p0) {
        return false;
    }
    public static String[] getAvailableEncodings() {
        return new String[]{};
    }
    public static String getDefaultEncoding() {
        return null;
    }
}
