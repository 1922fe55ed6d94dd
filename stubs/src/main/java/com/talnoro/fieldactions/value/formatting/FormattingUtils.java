// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.value.formatting;

import com.talnoro.tags.TagDataStore;

/** Applies a format to a value, and takes it off again. */
public class FormattingUtils {
    /** The value cut or padded to the custom length, when the format is enabled and has one. */
    public static String getFormattedString(FormattingModel format, String value) {
        String text = value == null ? "" : value;
        AlignmentProperties align = format == null ? null : format.getAlignmentProperties();
        if (align == null || !format.isEnabled() || !align.isCustomLength()) {
            return text;
        }
        if (align.isTrim()) {
            text = text.trim();
        }
        int length = align.getCustomLength();
        int count = text.codePointCount(0, text.length());
        boolean left = align.getJustification() != Justification.RIGHT;
        if (count > length) {
            // Left justified keeps the start, right justified the end.
            int from = left ? 0 : text.offsetByCodePoints(0, count - length);
            return text.substring(from, text.offsetByCodePoints(from, length));
        }
        String padding = X_pad(left ? align.getRightChar() : align.getLeftChar()).repeat(length - count);
        return left ? text + padding : padding + text;
    }

    /** Appends the value less the padding its format adds (and trimmed when trim is on). */
    public static void reverseFormat(StringBuilder target, FormattingModel format, String formatted, TagDataStore tags) {
        String text = formatted == null ? "" : formatted;
        AlignmentProperties align = format == null ? null : format.getAlignmentProperties();
        if (align != null && format.isEnabled() && align.isCustomLength()) {
            if (align.getJustification() != Justification.RIGHT) {
                String pad = X_pad(align.getRightChar());
                while (text.endsWith(pad)) {
                    text = text.substring(0, text.length() - pad.length());
                }
            } else {
                String pad = X_pad(align.getLeftChar());
                while (text.startsWith(pad)) {
                    text = text.substring(pad.length());
                }
            }
            if (align.isTrim()) {
                text = text.trim();
            }
        }
        target.append(text);
    }

    /** The first character of the padding, a space when there is none. */
    private static String X_pad(String padding) {
        return padding == null || padding.isEmpty() ? " " : padding.substring(0, padding.offsetByCodePoints(0, 1));
    }
}
