// Stand-in for the host program, which cannot be had here: the maker's diff library.
package com.greenhat.util.diff;

/** A configuration the engine cannot run: a key, comparison or filter names no column. */
public class DiffConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;

    public DiffConfigurationException(String message) {
        super(message);
    }
}
