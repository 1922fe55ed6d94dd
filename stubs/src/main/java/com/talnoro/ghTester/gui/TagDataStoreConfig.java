// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.gui;

/** Settings whose values may hold tags of the project's tag data store. */
public class TagDataStoreConfig extends com.talnoro.config.SimpleXMLConfig {
    public TagDataStoreConfig(com.talnoro.ghTester.project.ProjectTagDataStore store) {
    }
}
