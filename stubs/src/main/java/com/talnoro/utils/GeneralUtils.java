// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneralUtils {
    public static String convertBytesToHexString(byte[] p0) {
        return null;
    }
    public static String convertBytesToString(byte[] p0, String p1) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
    public static byte[] convertHexStringToBytes(String p0) {
        return new byte[]{};
    }
    public static String convertHexStringToString(String p0, String p1) {
        return null;
    }
    public static byte[] convertStringToBytes(String p0, String p1) {
        return new byte[]{};
    }
    public static String convertStringToHexString(String p0, String p1) {
        return null;
    }
    public static String convertStringToHexStringStripBOM(String p0, String p1) throws com.talnoro.utils.throwable.GHException {
        return null;
    }
    public static Object encodeURIString(Object p0) {
        return null;
    }
    public static int lazyParseInt(String p0) {
        return 0;
    }
    public static String toHex(byte[] p0) {
        return null;
    }
}
