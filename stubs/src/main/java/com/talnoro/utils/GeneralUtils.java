// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import com.talnoro.utils.throwable.GHException;

/** Hex, charset and number helpers. Hex is written in upper case; reading ignores white space. */
public class GeneralUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final String[] BOMS = {"EFBBBF", "FEFF", "FFFE"};

    public static String convertBytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return sb.toString();
    }

    public static String toHex(byte[] bytes) {
        return convertBytesToHexString(bytes);
    }

    /** Decodes strictly: bytes that are not valid in the charset are an error. */
    public static String convertBytesToString(byte[] bytes, String encoding) throws GHException {
        try {
            return X_charset(encoding).newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException | IllegalArgumentException e) {
            throw new GHException("Cannot decode the bytes as " + encoding, e);
        }
    }

    /** Odd-length text gets a leading 0; anything but hex digits and white space is an error. */
    public static byte[] convertHexStringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String digits = hex.replaceAll("\\s", "");
        if (digits.length() % 2 != 0) {
            digits = "0" + digits;
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(digits.charAt(2 * i), 16);
            int lo = Character.digit(digits.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not hex: " + hex);
            }
            bytes[i] = (byte) (hi << 4 | lo);
        }
        return bytes;
    }

    public static String convertHexStringToString(String hex, String encoding) {
        return new String(convertHexStringToBytes(hex), X_charset(encoding));
    }

    public static byte[] convertStringToBytes(String text, String encoding) {
        return text == null ? new byte[0] : text.getBytes(X_charset(encoding));
    }

    public static String convertStringToHexString(String text, String encoding) {
        return convertBytesToHexString(convertStringToBytes(text, encoding));
    }

    /** As convertStringToHexString, less a leading byte order mark. */
    public static String convertStringToHexStringStripBOM(String text, String encoding) throws GHException {
        String hex;
        try {
            hex = convertStringToHexString(text, encoding);
        } catch (IllegalArgumentException e) {
            throw new GHException(e.getMessage(), e);
        }
        for (String bom : BOMS) {
            if (hex.startsWith(bom)) {
                return hex.substring(bom.length());
            }
        }
        return hex;
    }

    public static String encodeURIString(Object text) {
        try {
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The number the text starts with (after white space), or 0. */
    public static int lazyParseInt(String text) {
        if (text == null) {
            return 0;
        }
        String t = text.trim();
        int end = t.startsWith("-") || t.startsWith("+") ? 1 : 0;
        while (end < t.length() && Character.isDigit(t.charAt(end))) {
            end++;
        }
        try {
            return Integer.parseInt(t.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Charset X_charset(String encoding) {
        return encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
    }
}
