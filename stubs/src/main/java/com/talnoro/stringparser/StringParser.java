// Stand-in for the host program, which cannot be had here.
package com.talnoro.stringparser;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringParser {
    public StringParser(String p0) {
    }
    public static boolean isValidExpression(String p0, String p1) {
        return false;
    }
    public boolean matches(String p0) {
        return false;
    }
    public com.talnoro.stringparser.StringParserResult parseString(String p0, int p1, int p2) {
        return null;
    }
    public void setContents(String p0) {
    }
}
