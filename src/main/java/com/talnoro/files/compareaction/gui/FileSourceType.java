package com.talnoro.files.compareaction.gui;

/**
 * An enumeration of valid sources from which we can extract data in order to 
 * perform the comparison.
 */
public enum FileSourceType { EXPECTED, ACTUAL }
