// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.schema.wizard;

/** Which schemas the schema wizard offers; the stand-in offers every schema of the project. */
public class SchemaFilterParameter {
    public static SchemaFilterParameter forAllFormatters() {
        return new SchemaFilterParameter();
    }
}
