// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff.file;

import java.io.File;
import java.util.regex.Pattern;

public class FileConcatenator {

    /** Accepts the files whose name matches a pattern with the wildcards * and ?. */
    public static class FileFilter implements java.io.FileFilter {
        private final Pattern m_pattern;

        public FileFilter(String pattern) {
            StringBuilder regex = new StringBuilder();
            for (char c : pattern.toCharArray()) {
                if (c == '*') {
                    regex.append(".*");
                } else if (c == '?') {
                    regex.append('.');
                } else {
                    regex.append(Pattern.quote(String.valueOf(c)));
                }
            }
            m_pattern = Pattern.compile(regex.toString());
        }

        @Override
        public boolean accept(File file) {
            return file.isFile() && m_pattern.matcher(file.getName()).matches();
        }
    }
}
