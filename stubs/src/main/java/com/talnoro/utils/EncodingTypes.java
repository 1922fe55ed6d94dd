// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.io.UnsupportedEncodingException;

public class EncodingTypes {
    /**
     * Decodes the bytes: a leading byte order mark names the encoding and is dropped, otherwise
     * the given encoding applies.
     */
    public static String convertToStringUsingBom(byte[] bytes, String encoding) throws UnsupportedEncodingException {
        int n = bytes.length;
        if (n >= 3 && (bytes[0] & 0xff) == 0xEF && (bytes[1] & 0xff) == 0xBB && (bytes[2] & 0xff) == 0xBF) {
            return new String(bytes, 3, n - 3, "UTF-8");
        }
        if (n >= 2 && (bytes[0] & 0xff) == 0xFE && (bytes[1] & 0xff) == 0xFF) {
            return new String(bytes, 2, n - 2, "UTF-16BE");
        }
        if (n >= 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xFE) {
            return new String(bytes, 2, n - 2, "UTF-16LE");
        }
        return new String(bytes, encoding);
    }
}
