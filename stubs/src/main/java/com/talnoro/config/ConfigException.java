// Stand-in for the host program, which cannot be had here.
package com.talnoro.config;

import com.talnoro.utils.throwable.GHException;

public class ConfigException extends GHException {
    public ConfigException(String message) {
        super(message);
    }
}
