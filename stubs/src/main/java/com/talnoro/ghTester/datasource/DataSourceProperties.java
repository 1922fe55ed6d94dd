// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource;

/** Options of a data source; the stand-in has none. */
public class DataSourceProperties {
}
