// Stand-in for the host program, which cannot be had here.
package com.talnoro.utils.throwable;

public class GHException extends Exception {
    public GHException(String message) {
        super(message);
    }
    public GHException(String message, Throwable cause) {
        super(message, cause);
    }
    public GHException(Throwable cause) {
        super(cause);
    }
}
