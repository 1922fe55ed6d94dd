// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource.util;

/** Makes the columns of a data source; the stand-in's columns are plain text. */
public class DataColumnFactory {
}
