package com.talnoro.records.fields;

/**
 * A 'Parser' extracts the field information from some source of information. For example, a stream,
 * in-memory model, etc.
 *
 *
 */
public interface Parser {

    /**
     * Runs one full pass over the source, reporting to the callback the parser was created with.
     */
    public void parse();

}
