package com.talnoro.files.schema;

import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;
import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.encoding.NewLineSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the schema information for complex types within this schema.<br>
 */
public class FileSchema implements ConfigSerializable {

    /** Tag name for a record entity.*/
    private static final String CONFIG_RECORD = "record";

    /** Name of the schema. */
    private String m_name;
    
    /**
     * Reads the name straight from a config without restoring the whole schema. It returns "" when
     * absent.
     */
    public static String getLayoutName(final Config c) {
        return c.getString(SCHEMA_NAME_CONFIG_VALUE, "");
    }

    /** The data elements that make up the schema. */
    private final List<FileSchemaEntry> m_entries = new ArrayList<FileSchemaEntry>();
    
    /** The configuration used by the packetiser. */
    private final Config m_settingsState = new SimpleXMLConfig();

    /**
     * Holds the number of packets that should be ignored at the start
     * when creating a packetiser.
     */
    private int m_packetsToIgnoreAtStart = 0;

    public FileSchema(final String name) {
        m_name = name;
    }
    
    public FileSchema(){
    }
    
    /**
     * Gets the name of the schema.
     * @return the name of the schema.
     */
    public String getName() {
        return m_name;
    }
    
    public void setName(String name) {
        this.m_name = name;
    }
    
    public void setPacketsToIgnoreAtStart(final int packetsToIgnoreAtStart) {
        m_packetsToIgnoreAtStart = packetsToIgnoreAtStart;
    }
    
    public int getPacketsToIgnoreAtStart() {
        return m_packetsToIgnoreAtStart;
    }

    /**
     * Gets a list of the different data type entries in this schema.
     * @return a list of the different data type entries in this schema. Never <code>null</code>.
     */
    public List<FileSchemaEntry> getEntries() {
        // Returns the live list. Callers add to it directly, and saveState accepts only
        // RecordEntry or GroupEntry in it.
        return m_entries;
    }
    
    /**
     * Searches top-level records and the records one level inside groups, returning the first
     * whose id matches. Returns null when nothing matches.
     */
    public RecordEntry getRecordEntry(String recordId) {
        for (FileSchemaEntry entry : m_entries) {
            if (entry instanceof RecordEntry) {
                if(((RecordEntry) entry).getEntryId().equals(recordId)) {
                    return (RecordEntry) entry;
                }
            } else if(entry instanceof GroupEntry) {
                for (FileSchemaEntry groupEntry : ((GroupEntry) entry).getEntries()) {
                	if(groupEntry instanceof RecordEntry) {
                		if(((RecordEntry) groupEntry).getEntryId().equals(recordId)) {
                            return (RecordEntry) groupEntry;
                		}
                	}
                }
            }
        }
        return null;
    }
    /**
     * Restores the settings state from the passed config.
     * @param settings the config to restore from, not <code>null</code>.
     */
    public void restoreSettingsState(final Config settings) {
        // Cleared first so that keys from a previous restore do not survive alongside the new
        // ones.
        m_settingsState.clear();
        settings.copyTo(m_settingsState);
    }

    /**
     * Saves the settings state into the passed config.
     * @param settings the config to populate, not <code>null</code>.
     */
    public void saveSettingsState(final Config settings) {
        // Copies into settings without clearing it, so existing keys in the target are kept.
        m_settingsState.copyTo(settings);
    }


    /**
     * Creates a packetiser that can work with the configuration described in this instance.
     * @return a new packetiser than can be used to packetise data. Never <code>null</code>.
     */
    public Packetiser createPacketiser() {
        // Built from the current settings state, so restore the settings before calling this.
        return A3PacketiserUtils.getFactoryForAllTypes().create(m_settingsState);
    }

	
	@Override
	public void restoreState(final Config config) {
	    m_name = getLayoutName(config);
	    // Defaults to 0 when absent. The value is not range-checked.
	    m_packetsToIgnoreAtStart = config.getInt(PACKETS_TO_IGNORE_AT_START_CONFIG_VALUE, 0); 
		final SplitTokenPacketiser stp = new SplitTokenPacketiser();
		stp.setUnformattedSplitToken(NewLineSettings.Choice.LF.getCharacters());

		final Config fpc = config.createNew(SCHEMA_SETTINGS_CONFIG);
        stp.saveState(fpc);

        restoreSettingsState(fpc);
		// Entries are appended to m_entries, not replaced, so restoring into a schema that already
		// has entries keeps the old ones.
		for(final Config c : config.getChildren()) {
                if (SCHEMA_SETTINGS_CONFIG.equals(c.getName())) {
                    restoreSettingsState(c);
                }
                else if (CONFIG_RECORD.equals(c.getName())) {
                    X_buildRecordEntry(m_entries, c);
                }
                else if (GROUPING_CONFIG.equals(c.getName())) {
		         X_buildGroupEntry(c);
		    }
	  }
	}
	
	@Override
	public void saveState(final Config c) {
	    c.set(SCHEMA_NAME_CONFIG_VALUE, m_name);
	    c.set(PACKETS_TO_IGNORE_AT_START_CONFIG_VALUE, m_packetsToIgnoreAtStart);
	    
        // The settings child is written before the entries. On restore, children are matched by
        // name, not by position.
        final Config s = c.createNew();
        saveSettingsState(s);
        s.setName(SCHEMA_SETTINGS_CONFIG);
        c.addChild(s);
		
		for (final FileSchemaEntry dataEntry : m_entries){
			if(dataEntry instanceof RecordEntry) {
			    X_getRecordEntryConfig(c, (RecordEntry) dataEntry);
			}
			else {
	            // Any entry that is not a RecordEntry is cast to GroupEntry, so another
	            // FileSchemaEntry type would throw ClassCastException.
	            X_getGroupEntryConfig(c, (GroupEntry) dataEntry);
			}
		}
	}

	/**
	 * The group is added to the schema before its records are read. Every child of the group
	 * config is treated as a record.
	 */
	private void X_buildGroupEntry(final Config groupingsConfig) {
	    GroupEntry ge = new GroupEntry();
	    m_entries.add(ge);
	    
        for (Config recordConfig : groupingsConfig.getChildren()) {
            X_buildRecordEntry(ge.getEntries(), recordConfig);
        }
	}

	private void X_buildRecordEntry(final List<FileSchemaEntry> entryList, final Config recordConfig) {
		RecordEntry rc = new RecordEntry();
		rc.restoreState(recordConfig);
		entryList.add(rc);
	}

	private void X_getGroupEntryConfig(final Config config, GroupEntry groupEntry) {
		Config groupConfig = config.createNew(GROUPING_CONFIG);
		
		for  (final FileSchemaEntry dataEntry : groupEntry.getEntries()){
			// Only RecordEntry children are written, so a group nested inside a group is not
			// saved.
			if (dataEntry instanceof RecordEntry) {
				X_getRecordEntryConfig(groupConfig, (RecordEntry)dataEntry);
			}
		}
		 
		config.addChild(groupConfig);
	}

	private void X_getRecordEntryConfig(final Config config, RecordEntry recordEntry) {
		Config recordConfig = config.createNew(CONFIG_RECORD);
		recordEntry.saveState(recordConfig);
		config.addChild(recordConfig);
	}
	
	public static final String SCHEMA_NAME_CONFIG_VALUE     = "name"; //$NON-NLS-1$
	public static final String GROUPING_CONFIG     = "group"; //$NON-NLS-1$
	public static final String SCHEMA_SETTINGS_CONFIG = "settings";
	private static final String PACKETS_TO_IGNORE_AT_START_CONFIG_VALUE = "packetsToIgnoreAtStart";
	
}
