// Stand-in for the host program, which cannot be had here.
package com.talnoro.encoding;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewLineSettings {
    public static byte[] getBytes(String p0, String p1) {
        return new byte[]{};
    }
    public static com.talnoro.encoding.NewLineSettings.Choice getChoiceFromString(String p0) {
        return null;
    }
    public static com.talnoro.encoding.NewLineSettings.Choice getDefault() {
        return null;
    }
    public static String[] getOSDescriptions() {
        return new String[]{};
    }

    public static enum Choice {
        LF;
        public Object getCharacters() {
            return null;
        }
        public Object getOSDescription() {
            return null;
        }
        public String getSetting() {
            return null;
        }
    }
}
