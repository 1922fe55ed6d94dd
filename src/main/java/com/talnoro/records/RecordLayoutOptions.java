/*
 * Base class for layout options. It holds a type fixed at construction and a text encoding that
 * defaults to UTF-8. saveState and restoreState persist only the encoding, and a missing value
 * restores as UTF-8. Because the type cannot change, switching a layout's type needs a new options
 * object, as RecordLayout.Builder.setType does.
 */
package com.talnoro.records;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;

/**
 * Describes the options that are relevant for a particular {@link RecordLayout} implementation.
 */
public abstract class RecordLayoutOptions implements ConfigSerializable{

    private static final String ENCODING_CONFIG_PROPERTY = "encoding";
    private static final String DEFAULT_ENCODING = "UTF-8";
    private final RecordLayoutType type;
    private String encoding = DEFAULT_ENCODING;

    public RecordLayoutOptions(RecordLayoutType type) {
        if(type == null) {
            throw new IllegalArgumentException("@type must be non null.");
        }
        this.type = type;
    }

    @Override
    public void saveState(final Config config) {
        config.set(ENCODING_CONFIG_PROPERTY, this.encoding);
    }

    @Override
    public void restoreState(final Config config) {
        // An absent encoding resets to UTF-8 instead of keeping the current value.
        this.encoding = config.getString(ENCODING_CONFIG_PROPERTY, DEFAULT_ENCODING);
    }

    /**
     * @return the encoding
     */
    public final String getEncoding() {
        return this.encoding;
    }

    /**
     * @param encoding the encoding to set
     */
    public final void setEncoding(final String encoding) {
        // Null is rejected, so getEncoding never returns null after this setter; restoreState,
        // however, writes whatever the config returns.
        if(encoding == null) {
            throw new IllegalArgumentException("@encoding must be non null.");
        }
        this.encoding = encoding;
    }

    public final RecordLayoutType getType() {
        return this.type;
    }
}
