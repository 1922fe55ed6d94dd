// Stand-in for the host program, which cannot be had here.
package com.talnoro.stringparser;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Parses text with an expression of its kind; the stand-in knows regular expressions. The
 * expression is searched for anywhere in the contents.
 */
public class StringParser {
    private String m_contents = "";

    public StringParser(String kind) {
    }

    public static boolean isValidExpression(String kind, String expression) {
        try {
            return expression != null && X_compile(expression) != null;
        } catch (ParseException e) {
            return false;
        }
    }

    public void setContents(String contents) {
        m_contents = contents == null ? "" : contents;
    }

    /** Whether the expression occurs in the contents. */
    public boolean matches(String expression) throws ParseException {
        return X_compile(expression).matcher(m_contents).find();
    }

    /**
     * The text of a capture group in one occurrence of the expression, both counted from 1; an
     * expression without that group gives the whole occurrence. No such occurrence gives none.
     */
    public StringParserResult parseString(String expression, int occurrence, int group) throws ParseException {
        Matcher matcher = X_compile(expression).matcher(m_contents);
        for (int i = 0; i < occurrence; i++) {
            if (!matcher.find()) {
                return new StringParserResult(null);
            }
        }
        return new StringParserResult(matcher.group(group <= matcher.groupCount() ? group : 0));
    }

    private static Pattern X_compile(String expression) throws ParseException {
        try {
            return Pattern.compile(expression);
        } catch (PatternSyntaxException e) {
            throw new ParseException(e.getDescription(), Math.max(e.getIndex(), 0));
        }
    }
}
