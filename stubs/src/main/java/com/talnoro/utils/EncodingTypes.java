// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EncodingTypes {
    public static String convertToStringUsingBom(byte[] p0, String p1) throws java.io.UnsupportedEncodingException {
        return null;
    }
}
