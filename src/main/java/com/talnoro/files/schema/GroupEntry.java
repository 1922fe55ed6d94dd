package com.talnoro.files.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A type of entry that contains one or more field entries grouped
 * into a single entry.
 */
public class GroupEntry implements FileSchemaEntry {

	/** The entries in the group. */
    private final List<FileSchemaEntry> m_entries = new ArrayList<FileSchemaEntry>();

    /**
     * Starts with no entries. FileSchema fills the group through the list returned by getEntries.
     */
    public GroupEntry() {
		super();
	}

	/**
     * Gets a list of the different data type entries in this group.
     * @return a list of the different data type entries in this group. Never <code>null</code>.
     */
    public List<FileSchemaEntry> getEntries() {
        // Returns the live list that callers add to. Only RecordEntry members are saved by
        // FileSchema.
        return m_entries;
    }}
