// Stand-in for the diff engine library the compare action runs on, which cannot be had here.
package com.greenhat.util.diff;

/** A configuration the engine cannot run: a key, comparison or filter names no column. */
public class DiffConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;

    public DiffConfigurationException(String message) {
        super(message);
    }
}
