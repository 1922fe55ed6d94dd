package com.talnoro.records;

/**
 * A step that a record layout carries to run after its records are processed. The layout only
 * holds the list; no step is defined yet.
 */
public interface RecordLayoutPostProcessor {
}
