/*
 * Holds the transport's settings: encoding, newline choice, directory, file-name pattern,
 * packetiser, schema reference and modification-time handling. It reads and writes them through a
 * Config. A legacy single file-name setting takes precedence when non-blank: getDirectory and
 * getFileNamePattern derive their results from it by splitting at its last separator, and
 * getFilePath joins the two. restoreState turns the packetiser the config names into a generic one
 * and keeps only its type and saved state, which saveState turns back into a packetiser to write
 * out. Static helpers split paths into directory and pattern and resolve tagged directory names.
 */
package com.talnoro.files.filecontent.model;

import com.talnoro.a3.packetiser.A3PacketiserUtils;
import com.talnoro.a3.packetiser.EncodingDependent;
import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.a3.packetiser.allbytes.AllAvailableBytesPacketiser;
import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;
import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;
import com.talnoro.encoding.NewLineSettings;
import com.talnoro.files.filecontent.packetiser.FilePacketiser;
import com.talnoro.files.filecontent.packetiser.FilePacketiserTypes;
import com.talnoro.ghTester.gui.ResourceReference;
import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagDataStoreTagReplacer;
import com.talnoro.utils.CharacterSets;
import com.talnoro.utils.PairValue;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class FileTransportConfig implements ConfigSerializable {

    /**
     * Name that getUntaggedDirectoryName resolves when it is given none.
     */
    private static final String FULL_ROOT_TAG = "%%SYSTEPROJECT_ROOT%%";

    /**
     * The default encoding to use if none other is specified.
     */
    public static final String DEFAULT_ENCODING_NAME = CharacterSets.Encoding.UTF8.getCharacterSet();

    /**
     * The default value of the name of the text file selected by the user.
     */
    public static final String DEFAULT_FILENAME = "";
    public static final String DEFAULT_NEWLINE_CHOICE = NewLineSettings.getDefault().getSetting();
    /**
     * Also the value isSingleRecord tests for and the packetiser restoreState falls back to when
     * the config names none it can build.
     */
    public static final String DEFAULT_PACKETISER_TYPE = "AllAvailableBytes";

    public static final String KEY_ENCODING = "encoding"; //$NON-NLS-1$
    /**
     * The configuration key for the name of the text file.
     */
    public static final String KEY_FILENAME = "filename"; //$NON-NLS-1$
    /**
     * The configuration key for the newline choice.
     */
    public static final String KEY_NEWLINECHOICE = "newLineChoice"; //$NON-NLS-1$
    /**
     * Keys under which restoreState and saveState read and write the matching settings.
     */
    public static final String DIRECTORY_CONFIG_VALUE = "directory";
    public static final String FILE_NAME_IS_FILE_CONFIG_VALUE = "fileNameForFile";
    public static final String FILE_NAME_PATTERN_CONFIG_VALUE = "fileNamePattern";
    public static final String FILE_SCHEMA_REF_CONFIG = "fileSchemaRef";
    public static final String LAST_MOD_DELAY_CONFIG_VALUE = "lastModificationDelay";
    public static final String IGNORE_LAST_MOD_CONFIG_VALUE = "ignoreLastModification";

    private String encoding = DEFAULT_ENCODING_NAME;
    /**
     * Set only by restoreState from the filename key; when non-blank it overrides the separate
     * directory and pattern fields in the getters.
     */
    @Deprecated
    private String legacyFileName = DEFAULT_FILENAME;
    /**
     * Tells the getters whether the legacy name is a full file path to split (true) or a directory
     * returned as is (false).
     */
    @Deprecated
    private boolean legacyFileNameForFile = true;
    private String newLineChoice = DEFAULT_NEWLINE_CHOICE;
    private String packetiserType = DEFAULT_PACKETISER_TYPE;
    /**
     * Saved state of the packetiser chosen by restoreState, null until then; saveState rebuilds
     * the packetiser from it.
     */
    private Config packetiserConfig = null;

    private String fileNamePattern = DEFAULT_FILENAME;
    private ResourceReference fileSchemaRef;
    private String directory;

    /**
     * Stays 0 unless the config supplies a delay.
     */
    private int lastModificationDelay = 0;

    private boolean ignoreLastModification = false;

    /**
     * Returns the path to the monitored file
     * @return the path to the file
     */
    public String getFilePath() {
        return getFilePath(null);
    }

    /**
     * Returns the path to the monitored file, using a specific pattern
     * @param filePatternOverride custom pattern (i.e. from consumer config)
     * @return the path to the file
     */
    public String 	getFilePath(final String filePatternOverride) {
        // Joins directory, separator and pattern. A legacy name that is a single tag, starting and
        // ending with %%, is returned whole when there is no override. An override starting with a
        // slash or backslash is returned unchanged; otherwise the override, or the configured
        // pattern when the override is null, is appended. For example directory 'C:\in' and
        // pattern '*.txt' give 'C:\in\*.txt', because the backslash already in the path picks the
        // separator.
        if(filePatternOverride == null && 
                legacyFileNameForFile &&
                legacyFileName != null &&
                ! legacyFileName.trim().isEmpty() &&
                legacyFileName.startsWith("%%") && 
                legacyFileName.endsWith("%%")) {
            return legacyFileName;
        }
        if(filePatternOverride != null &&
                (filePatternOverride.startsWith("\\") || filePatternOverride.startsWith("/"))) {
            return filePatternOverride;
        }
        String path = getDirectory();
        if(path == null) {
            path = "";
        }
        // Only a non-empty directory gets a separator, so an empty one yields just the pattern
        // rather than a root path.
        if(! path.isEmpty()) {
            final String sep = getFileSeparatorChar(path);
            if(! path.endsWith(sep)) {
                path += sep;
            }
        }
        String pattern = filePatternOverride;
        if(pattern == null) {
            pattern = getFileNamePattern();
        }
        path += (pattern == null) ? "" : pattern;

        return path;
    }

    /**
     * With a non-blank legacy name, a single-tag name gives an empty directory. A file path gives
     * its part up to and including the last separator, or an empty string if it cannot be split,
     * and a directory name is returned as is. Otherwise the directory field is returned, which is
     * null until set.
     */
    public String getDirectory() {
        if(legacyFileName != null &&
                ! legacyFileName.trim().isEmpty()) {
            if(legacyFileNameForFile)  {
                if(legacyFileName.startsWith("%%") &&
                        legacyFileName.endsWith("%%")) {
                    return "";
                }
                final PairValue<String, String> dirAndPattern = getDirectoryAndPattern(legacyFileName);
                if(dirAndPattern != null) {
                    return dirAndPattern.getFirst();
                }
                return "";
            }
            return legacyFileName;
        }

        return directory;
    }

    public void setDirectory(final String directory) {
        this.directory = directory;
    }

    /**
     * Counterpart of getDirectory: a legacy file path yields the part after its last separator, or
     * the whole name when it has no usable separator; for example 'data/in*.csv' gives 'in*.csv'.
     */
    public String getFileNamePattern() {
        if (legacyFileNameForFile && legacyFileName != null && !legacyFileName.trim().isEmpty()) {
            final PairValue<String, String> dirAndPattern = getDirectoryAndPattern(legacyFileName);
            if (dirAndPattern != null) {
                return dirAndPattern.getSecond();
            }
            return legacyFileName;
        }

        return fileNamePattern;
    }

    public void setFileNamePattern(final String pattern) {
        this.fileNamePattern = pattern;
    }

    public ResourceReference getFileSchemaRef() {
        return fileSchemaRef;
    }

    public void setFileSchemaRef(ResourceReference fileSchemaRef) {
        this.fileSchemaRef = fileSchemaRef;
    }


    /**
     * @return the encoding
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * @param encoding the encoding to set
     */
    public void setEncoding(final String encoding) {
        this.encoding = encoding;
    }

    public int getLastModificationDelay() {
        return lastModificationDelay;
    }

    public void setLastModificationDelay(final int delay) {
        this.lastModificationDelay = delay;
    }

    public boolean isIgnoreLastModification() {
        return ignoreLastModification;
    }

    public void setIgnoreLastModification(boolean val) {
        this.ignoreLastModification = val;
    }

    public String getNewLineChoice() {
        return newLineChoice;
    }

    public void setNewLineChoice(final String newLineChoice) {
        this.newLineChoice = newLineChoice;
    }

    public String getPacketiserType() {
        return packetiserType;
    }

    public void setPacketiserType(final String packetiserType) {
        this.packetiserType = packetiserType;
    }

    /**
     * A transport whose packetiser takes all available bytes gives each file as one record.
     */
    public boolean isSingleRecord() {
        // restoreState stores the type name reported by the packetiser it built, so this holds
        // only when that name equals the default.
        return DEFAULT_PACKETISER_TYPE.equals(packetiserType);
    }
    /**
     * @return the packetiserConfig
     */
    public Config savePacketiserState() {
        return packetiserConfig;
    }
    /**
     * @param packetiserConfig the packetiserConfig to set
     */
    public void restorePacketiserState(final Config packetiserConfig) {
        this.packetiserConfig = packetiserConfig;
    }

    /**
     * The legacy filename and its flag are read after the directory and pattern but override them
     * only through the getters; the fields themselves keep the values read here.
     */
    @Override
    public void restoreState(final Config config) {
        setEncoding(config.getString(KEY_ENCODING, DEFAULT_ENCODING_NAME));
        setNewLineChoice(config.getString(KEY_NEWLINECHOICE, DEFAULT_NEWLINE_CHOICE));
        setDirectory(config.getString(DIRECTORY_CONFIG_VALUE, DEFAULT_FILENAME));
        setFileNamePattern(config.getString(FILE_NAME_PATTERN_CONFIG_VALUE, DEFAULT_FILENAME));
        legacyFileName = config.getString(KEY_FILENAME, DEFAULT_FILENAME);
        legacyFileNameForFile = config.getBoolean(FILE_NAME_IS_FILE_CONFIG_VALUE, true);
        // Falls back to the default packetiser when the factory builds none from the config.
        Packetiser packetiser = A3PacketiserUtils.getFactoryForAllTypes().create(config);
        if (packetiser == null) {
            packetiser = A3PacketiserUtils.getFactoryForAllTypes().create(DEFAULT_PACKETISER_TYPE);
        }
        // A file-specific packetiser is swapped for a generic one: LINE becomes a
        // newline-splitting packetiser and every other type takes all available bytes.
        if (packetiser instanceof FilePacketiser) {
            FilePacketiser filePacketiser = (FilePacketiser)packetiser;

            if(filePacketiser.getType() == FilePacketiserTypes.Type.LINE) {
                packetiser = SplitTokenPacketiser.createNewLineInstance();
            } else {
                packetiser = new AllAvailableBytesPacketiser();
            }
        }

        // Encoding is applied after the swap, so a replacement packetiser gets it too.
        if (packetiser instanceof EncodingDependent) {
            ((EncodingDependent)packetiser).setEncoding(getEncoding());
        }

        Config fileSchemaRefConfig = config.getChild(FILE_SCHEMA_REF_CONFIG);
        if(fileSchemaRefConfig != null) {
            fileSchemaRef = ResourceReference.create(fileSchemaRefConfig);
        } else {
            fileSchemaRef = null;
        }

        // Keeps only the type name and a fresh saved state, not the packetiser object itself.
        setPacketiserType(packetiser.getPacketiserType());
        final Config packetiserState = config.createNew();
        packetiser.saveState(packetiserState);
        restorePacketiserState(packetiserState);

        setLastModificationDelay(config.getInt(LAST_MOD_DELAY_CONFIG_VALUE, 0));
        // Without the ignore key, the default is true only for a non-empty config that lacks the
        // delay key; an empty config therefore leaves modification times in use.
        setIgnoreLastModification(config.getBoolean(IGNORE_LAST_MOD_CONFIG_VALUE,  config.isNotEmpty() && config.getString(LAST_MOD_DELAY_CONFIG_VALUE) == null));
    }

    /**
     * Writes the getters' values, so a non-blank legacy name is saved as its derived directory and
     * pattern and the legacy filename key itself is not written.
     */
    @Override
    public void saveState(final Config config) {
        config.set(KEY_ENCODING, getEncoding());
        config.set(KEY_NEWLINECHOICE, getNewLineChoice());
        config.set(DIRECTORY_CONFIG_VALUE, getDirectory());
        config.set(FILE_NAME_PATTERN_CONFIG_VALUE, getFileNamePattern());
        config.set(LAST_MOD_DELAY_CONFIG_VALUE, getLastModificationDelay());
        config.set(IGNORE_LAST_MOD_CONFIG_VALUE,  isIgnoreLastModification());
        if (fileSchemaRef != null) {
            Config fileSchemaRefConfig = config.createNew(FILE_SCHEMA_REF_CONFIG);
            fileSchemaRef.saveState(fileSchemaRefConfig);
            config.addChild(fileSchemaRefConfig);
        }
        // Rebuilds the packetiser from its saved state and writes its settings directly into this
        // config rather than a child; nothing is written when the factory builds none.
        final Packetiser packetiser = A3PacketiserUtils.getFactoryForAllTypes().create(savePacketiserState());
        if (packetiser != null) {
            packetiser.saveState(config);
        }
    }


    /**
     * A blank name is replaced by the root tag, and tags are then resolved. The result is returned
     * as an absolute path when it names an existing directory, otherwise as its parent, which is
     * null when there is none.
     */
    public static String getUntaggedDirectoryName(final String fileName, final TagDataStore tagStore) {
        String fileNameToUse = fileName;
        if (fileNameToUse == null || fileNameToUse.trim().length() == 0) {
            fileNameToUse = FULL_ROOT_TAG;
        }
        fileNameToUse = resolveTags(fileNameToUse, tagStore);
        final File file = new File(fileNameToUse);

        return file.isDirectory() ?
                file.getAbsolutePath() : file.getParent();
    }

    /**
     * Splits at the last slash or backslash, keeping the separator with the directory, so
     * 'a/b\c.txt' gives ('a/b\', 'c.txt'). Returns null when there is no separator, or when either
     * part holds an odd number of %% markers because the split fell inside a tag; for example
     * '%%x/y%%' is rejected, since its directory part '%%x/' holds one marker.
     */
    public static PairValue<String, String> getDirectoryAndPattern(final String path) {
        final int lastBackslash = path.lastIndexOf("\\");
        final int lastSlash = path.lastIndexOf("/");
        final int max = Math.max(lastBackslash, lastSlash);

        if(max >= 0) {
            final String dir = path.substring(0, max + 1);
            final String file = path.substring(max+1);
            int count = StringUtils.countMatches(dir, "%%");
            if(count % 2 == 1) {
                return null;
            }
            count = StringUtils.countMatches(file, "%%");
            if(count % 2 == 1) {
                return null;
            }
            return PairValue.of(dir, file);
        }
        return null;
    }

    /**
     * Returns the input unchanged when the replacer throws or yields null; otherwise returns the
     * string form of its result.
     */
    private static String resolveTags(final String value, final TagDataStore tagStore) {
        String result = value;
        try {
            final TagDataStoreTagReplacer tagReplacer = new TagDataStoreTagReplacer(tagStore);
            final Object obj = tagReplacer.processTaggedString(value);
            if (obj != null) {
                result = String.valueOf(obj);
            }
        } catch (final Exception e) {/* not a valid path.*/}

        return result;
    }

    private static String getFileSeparatorChar(final String dir) {
        // prefer the separator already used in the path, falling back to the local one
        if(dir.contains("/")) {
            return "/";
        }
        if(dir.contains("\\")) {
            return "\\";
        }
        // File.separator is the separator of the machine running this code, not of any remote file
        // system.
        return File.separator;
    }
}
