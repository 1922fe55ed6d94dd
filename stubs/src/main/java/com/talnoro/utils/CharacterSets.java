// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CharacterSets {
    public static com.talnoro.utils.CharacterSets.Encoding getEncoding(String p0) {
        return null;
    }
    public static List<com.talnoro.utils.CharacterSets.Encoding> getEncodings() {
        return new java.util.ArrayList<>();
    }

    public static enum Encoding {
        UTF8;
        public String getCharacterSet() {
            return null;
        }
    }
}
