package com.talnoro.records;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigSerializable;
import com.talnoro.fieldactions.value.formatting.AlignmentProperties;
import com.talnoro.fieldactions.value.formatting.FormattingModel;
import com.talnoro.fieldactions.value.formatting.Justification;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.type.TypeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class encapsulates a field within a record type. It can be used to present the configuration of a record type.
 *
 */
public final class RecordField implements ConfigSerializable {

    /**
     * Enumeration of the different inclusion options.
     */
    public enum Inclusion {
        /**
         * valueOf looks up these constant names, and restoreState stores inclusion by name.
         * Renaming a constant makes stored values fall back to Optional.
         */
        Mandatory(GHMessages.RecordField_mandatory),
        Optional(GHMessages.RecordField_optional);

        private final String displayName;

        private Inclusion(String displayName) {
            this.displayName = displayName;
        }

        /**
         * The name to display for the enum.
         * @return the name to display for the enum.
         */
        public String getDisplayName() {
            return displayName;
        }

        /**
         * Gets the inclusion enum for a given name or default to Optional if the argument cannot be mapped.
         * @param inclusionName The name.
         * @return the inclusion enum
         */
        public static Inclusion getInclusionForName(String inclusionName) {
            try {
                // Unknown names map to Optional. Only IllegalArgumentException is caught, and
                // Enum.valueOf throws NullPointerException for a null name.
                return Inclusion.valueOf(inclusionName);
            } catch (IllegalArgumentException e) {
                return Inclusion.Optional;
            }
        }

        /**
         * Gets the inclusion enum for a given ordinal or default to Optional if the argument cannot be mapped.
         * @param ordinal the ordinal
         * @return  the inclusion enum
         */
        @Deprecated
        public static Inclusion getInclusionForOrdinal(int ordinal) {
          final Inclusion[] values = values();
          // Ordinals follow declaration order: 0 is Mandatory and 1 is Optional. Anything larger,
          // such as R_INCLUSION (2), falls back to Optional. A negative ordinal is not guarded.
          if (values.length  > ordinal) {
              return values[ordinal];
          }
          return Optional;
        }

    }

    /**
     * A unique identifier for a RecordField.
     */
    private String id;

    /**
     * Create a {@link RecordField} that is a grouping field.
     * @param name A name for the field. Must not be {@code null}.
     * @param groupingField Not used; the created field is always a grouping field.
     *
     * @return a {@link RecordField} (not {@code null}).
     */
    public static RecordField createGroupingRecordField( String name, boolean groupingField ) {
        final RecordField record = new RecordField();
        record.setName(name);
        record.setGroupingField(true);
        return record;
    }

    /**
     * Create a {@link RecordField}.
     * @param name A name for the field. Must not be {@code null}.
     * @param defaultValue The default value for the field.
     * @param inclusion Whether this field is mandatory or not.
     * @param format The format for this field. Must not be {@code null}.
     * @param type The type of the field.
     * @param isGroupingField Whether this is a grouping field.
     *
     * @return a {@link RecordField} (not {@code null}).
     */
    public static RecordField createRecordField( String name, String defaultValue, Inclusion inclusion, FormattingModel format, Type type, boolean isGroupingField ) {
        final RecordField record = new RecordField();
        updateRecordField(record, name, defaultValue, inclusion, format, type, isGroupingField);
        return record;
    }

    /**
     * Overwrites every property of record and returns the same instance. type must be non-null,
     * both for getName and because setType rejects null.
     */
    public static RecordField updateRecordField(RecordField record, String name, String defaultValue,
            Inclusion inclusion, FormattingModel format, Type type, boolean isGroupingField) {
        record.setName(name);
        record.setInclusion(inclusion);
        record.setDefaultValue(defaultValue);
        record.setType(type.getName());
        record.setGroupingField(isGroupingField);
        record.setFormat(format);
        return record;
    }

    /*
     * Suffix appended to the current time to make generated ids unique.
     */
    private static int s_uniqueIdSuffix = 1;

    /**
     * These keys name the persisted config entries; changing one stops stored configs from
     * restoring that value.
     */
    private static final String NAME_CONFIG_VALUE = "name"; //$NON-NLS-1$
    private static final String DEFAULT_CONFIG_VALUE = "default"; //$NON-NLS-1$
    private static final String INCLUSION_CONFIG_VALUE = "inclusion"; //$NON-NLS-1$
    private static final String CONTENT_TYPE_CONFIG_VALUE = "contentType"; //$NON-NLS-1$
    private static final String ID_CONFIG_VALUE = "id"; //$NON-NLS-1$
    private static final String FORMAT_CONFIG = "format"; //$NON-NLS-1$
    private static final String REPEATING_CONFIG = "repeating"; //$NON-NLS-1$
    private static final String REFERENCE_CONFIG = "reference"; //$NON-NLS-1$
    private static final String GROUPING_CONFIG_VALUE = "grouping"; //$NON-NLS-1$

    /**
     * The name of this field. It can be any name but should be compliant with the standard Java
     * identifier syntax.
     */
    private String name;

    private String defaultValue;

    /**
     * The mandatory or conditional flag.
     */
    private Inclusion inclusion;
    private String type;
    /**
     * Keyed by reference id, so a reference with a duplicate id replaces the earlier one. HashMap
     * iteration means getRepeatingFields and saveState do not keep insertion order.
     */
    private final Map<String, RecordFieldReference> repeatingFields = new HashMap<String, RecordFieldReference>();

    private FormattingModel format;
    private boolean isGroupingField = false;

    @Deprecated
    public static final int M_INCLUSION = 0;
    @Deprecated
    public static final int O_INCLUSION = 1;
    @Deprecated
    public static final int R_INCLUSION = 2;

    /**
     * Creates a Field with the given paramater which tells if this is a mandatory or optional
     * field.
     *
     * @param id A locally-unique identifier for this field. If {@code null}, one is generated.
     * @param name A name for the field. Must not be {@code null}.
     * @param inc Whether this field is mandatory or not.
     */
    private RecordField(String id, String name, Inclusion inc, String defaultValue, FormattingModel format, String type) {
        // A null id is replaced by a generated one.
        setId(id);
        this.name = name;
        inclusion = inc;
        this.defaultValue = defaultValue;
        this.format = format;
        this.type = type;
    }

    public RecordField(String name, Inclusion inc, String defaultValue, FormattingModel format, String type) {
        this(null, name, inc, defaultValue, format, type);
    }

    public RecordField() {
        // Defaults: empty name and default value, Mandatory, string default format, STRING type.
        this(null, "", Inclusion.Mandatory, "", FormattingModel.createStringDefault(), NativeTypes.STRING.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Gets a unique identifier associated with this field.
     *
     * @return a unique identifier for this field (not {@code null}).
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        // The generated id is the millisecond clock concatenated with a counter. For example, 1234
        // ms with suffix 3 gives "12343".
        if (id == null) {
            id = Long.toString(System.currentTimeMillis())+s_uniqueIdSuffix;
            s_uniqueIdSuffix ++;
        }
        this.id = id;
    }

    /**
     * Get the name of this field. It can be any name but should be compliant with the
     * standard Java identifier syntax.
     *
     * @return Name of this field.
     */
    public String getName() {
        return name;
    }

    /**
     * Set the name of this field. It can be any name but should be compliant with the
     * standard Java identifier syntax.
     *
     * @param name Name of this field.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the inclusion flag.
     * @see Inclusion
     */
    public Inclusion getInclusion() {
        return inclusion;
    }

    /**
     * Sets whether the field is mandatory in records or not.
     * @param inc Set to flag of type Inclusion.
     * @see Inclusion
     */
    public void setInclusion(Inclusion inc ) {
        this.inclusion = inc;
    }

    /**
     * a method that returns the default value on the field
     * @return The default value for the field.
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * a method that sets the default value for the field
     * @param defaultValue
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * get the field's format properties
     * @return
     * returns the field formatting descriptor
     */
    public FormattingModel getFormat() {
        return this.format;
    }

    /**
     * set the format properties for this field
     * @param model
     */
    public void setFormat(FormattingModel model) {
        this.format = model;
    }


    /**
     * Get the field type - typically refers to a native type.
     */
    public String getType() {
        return type;
    }

    public Type getTypeInstance() {
        // Resolves the stored type name through TypeManager on every call.
        return TypeManager.INSTANCE.getType(type);
    }

    /**
     * Set the field type - Usually refers to a native data format type.
     * @param type The type to set.
     * @throws IllegalArgumentException if a {@code null} type is set.
     */
    public void setType(String type) {
        // A null type is rejected, so type stays non-null once set through this method.
        if (type == null) {
            throw new IllegalArgumentException("@type must be non null."); //$NON-NLS-1$
        }
        this.type = type;
    }


    /**
     * Gets the fields that need to be repeated.
     * @return The fields that need to be repeated.
     */
    public Iterable<RecordFieldReference> getRepeatingFields() {
       // Returns a view of the map's values, not a copy.
       return this.repeatingFields.values();
    }

    private void addRecordFieldReference(RecordFieldReference reference) {
        this.repeatingFields.put(reference.getId(), reference);
    }

    /**
     * replaces the repeating fields
     */
    public void replaceAllRepeatingFields( List<RecordFieldReference> newRepeatingFields) {
        // Clearing first makes this a replacement, not a merge; duplicate ids in the list keep the
        // last one.
        this.repeatingFields.clear();
        for (RecordFieldReference recordFieldReference : newRepeatingFields) {
            addRecordFieldReference(recordFieldReference);
        }
    }

    /**
     * Returns a copy of this record's repeating fields.
     *
     * @return a list of repeating field references
     */
    public List<RecordFieldReference> makeCopyOfRepeatingFields(){
        // The list is independent of the map, but the RecordFieldReference objects in it are
        // shared.
        final List< RecordFieldReference> copy = new ArrayList< RecordFieldReference>();
        copy.addAll( this.repeatingFields.values());
        return copy;
    }

    public void setGroupingField(boolean isGroupingField) {
        this.isGroupingField = isGroupingField;
    }

    public boolean isGroupingField() {
        return this.isGroupingField;
    }

    @Override
    public void restoreState(Config config) {
        // A null id from the config makes setId generate a fresh one.
        setId(config.getString(ID_CONFIG_VALUE));
        setName( config.getString( NAME_CONFIG_VALUE, "" ) ); //$NON-NLS-1$

        // A missing inclusion defaults to Mandatory, while an unrecognised name becomes Optional.
        final Inclusion inclusion = Inclusion.getInclusionForName(config.getString(INCLUSION_CONFIG_VALUE, String.valueOf(Inclusion.Mandatory)));
        setInclusion(inclusion);
        setDefaultValue( config.getString( DEFAULT_CONFIG_VALUE, "" ) ); //$NON-NLS-1$

        // The type defaults to the STRING type name; setType rejects null.
        setType(config.getString( CONTENT_TYPE_CONFIG_VALUE, NativeTypes.STRING.getName() ));

        // restore formatting settings...
        final FormattingModel format = FormattingModel.createStringDefault();
        final Config formatConfig = config.getChild(FORMAT_CONFIG);
        if (formatConfig != null){
            format.restoreState(formatConfig);
        }
        setFormat(format);

        this.setGroupingField(config.getBoolean( GROUPING_CONFIG_VALUE, false ) );

        // Repeating references are cleared so the restored state replaces the current one instead
        // of adding to it.
        this.repeatingFields.clear();

        final Config repeatingReferenceConfig = config.getChild(REPEATING_CONFIG);
        if (repeatingReferenceConfig != null) {
            Iterator<Config> it = repeatingReferenceConfig.getChildren().iterator();
            if (it != null) {
                while (it.hasNext() ){
                    final Config refConfig = it.next();

                    final RecordFieldReference ref = new RecordFieldReference();
                    ref.restoreState(refConfig);

                    addRecordFieldReference(ref);
                }
            }
        }
    }

    @Override
    public void saveState(Config config) {
        config.set(ID_CONFIG_VALUE, getId());
        config.set(NAME_CONFIG_VALUE, getName());
        config.set(DEFAULT_CONFIG_VALUE, getDefaultValue());
        config.set(INCLUSION_CONFIG_VALUE, getInclusion());
        config.set(CONTENT_TYPE_CONFIG_VALUE, getType());

        final Config formatConfig = config.createNew(FORMAT_CONFIG);
        // Saving always enables this field's format before writing it, so every saved format
        // restores enabled.
        getFormat().setEnabled(true);
        getFormat().saveState(formatConfig);
        config.addChild(formatConfig);

        config.set(GROUPING_CONFIG_VALUE, this.isGroupingField());

        // Each reference is written as its own child under the repeating config; restoreState
        // reads every child of that config regardless of its name.
        final Config repeatingReferenceConfig = config.createNew(REPEATING_CONFIG);
        final Iterable< RecordFieldReference> repeatingFields = this.getRepeatingFields();
        for (RecordFieldReference ref : repeatingFields) {
            final Config refConfig = repeatingReferenceConfig.createNew(REFERENCE_CONFIG);
            ref.saveState(refConfig);
            repeatingReferenceConfig.addChild(refConfig);
        }
        config.addChild(repeatingReferenceConfig);
    }

    @Override
    public String toString() {
        return "RecordField [id=" + id + ", name=" + name + ", type=" + type + ", inclusion=" + inclusion + "]";
    }

    /**
     * Deprecated constructor support legacy views. It will not necessarily
     * create a valid configuration see AlignmentProperties
     * @deprecated
     */
    @Deprecated
    public RecordField(String id,
            String name, int mandatory, String defaultValue,
            int length,
            boolean isLeftAligned,
            char paddingChar) {
        // The id is used exactly as given; unlike the other constructors, a null id is not
        // replaced by a generated one.
        this.id = id;
        this.name = name;
        this.inclusion = Inclusion.getInclusionForOrdinal(mandatory);
        this.defaultValue = defaultValue;
        this.format = FormattingModel.createStringDefault();
        this.type = NativeTypes.STRING.getName();
        final AlignmentProperties align = this.format.getAlignmentProperties();
        align.setCustomLength(true);
        align.setCustomLength(length);

        if (isLeftAligned){
            align.setJustification(Justification.LEFT);
            align.setRightChar( ""+paddingChar); //$NON-NLS-1$
        } else {
            align.setJustification(Justification.RIGHT);
            align.setLeftChar( ""+paddingChar); //$NON-NLS-1$
        }

        align.setTrim(false);
    }

    /**
     * Deprecated constructor support legacy views. It will not necessarily
     * create a valid configuration see AlignmentProperties
     * @deprecated
     */
    @Deprecated
    public RecordField(String id,
            String name, int mandatory, String defaultValue,
            int length) {
        // Defaults to left alignment with space padding.
        this(id,name,mandatory,defaultValue,length,true,' ');
    }

    /**
     * get the padding char
     * @deprecated it does not take account of multi-character padding strings
     */
    @Deprecated
    public char getPaddingChar() {
        // Only the first character of the padding string is returned, and an empty padding string
        // makes charAt(0) throw.
        if (isLeftAligned()) {
            return format.getAlignmentProperties().getRightChar().charAt(0);
        } else {
            return format.getAlignmentProperties().getLeftChar().charAt(0);
        }
    }

    /**
     * @deprecated
     */
    @Deprecated
    public String getInfo() {
      return  "Field"; //$NON-NLS-1$
    }

    /**
     * Return true if field is left aligned
     * @deprecated
     */
    @Deprecated
    public boolean isLeftAligned(){
        if (format.getAlignmentProperties().getJustification() == Justification.LEFT){
            return true;
        } else {
            return false;
        }
    }

    /**
     * return the fixed length for this field
     * @deprecated
     */
    @Deprecated
    public int getLength() {
        return format.getAlignmentProperties().getCustomLength();
    }

    public boolean containsRepeatingReferences() {
        return !repeatingFields.isEmpty();
    }

}
