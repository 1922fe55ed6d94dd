// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.runtime;

import com.talnoro.tags.TagDataStore;

/** What a running test's actions share: its console and its tags. */
public class TestContext {
    private final ConsoleWriter m_consoleWriter;
    private final TagDataStore m_tagDataStore;

    public TestContext(ConsoleWriter consoleWriter, TagDataStore tagDataStore) {
        m_consoleWriter = consoleWriter;
        m_tagDataStore = tagDataStore;
    }

    public ConsoleWriter getConsoleWriter() {
        return m_consoleWriter;
    }

    public TagDataStore getTagDataStore() {
        return m_tagDataStore;
    }
}
