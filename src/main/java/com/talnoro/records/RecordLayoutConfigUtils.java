/*
 * Converts record layouts to and from a Config tree. The name, namespace and layoutType are stored
 * as values at the top level, and fields and options go under a layout child. A FixedWidth layout
 * keeps its options and its field children directly on layout. A Delimited layout puts options in
 * a delimPacketiser child and fields in a delimFields child. saveState and restoreFromConfig
 * mirror each other, and both resource methods go through the resource's schema source state, so a
 * layout round-trips through that state.
 */
package com.talnoro.records;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.nls.GHMessages;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecordLayoutConfigUtils {

    private static final String NAMESPACE_CONFIG_VALUE = "namespace";

    private static final String DELIM_FIELDS_CONFIG = "delimFields";

    private static final String DELIM_PACKETISER_CONFIG = "delimPacketiser";

    private static final String TYPE_CONFIG_VALUE = "layoutType";

    private static final String NAME_CONFIG_VALUE = "name";

    private static final String LAYOUT_CONFIG = "layout";

    private static final String FIELD_CONFIG = "field";

    /**
     * A static method only class.
     */
    private RecordLayoutConfigUtils() {}

    /**
     * The type defaults to FixedWidth when the key is absent. Fields and options are restored only
     * when layoutType is present, so a config without it yields a FixedWidth layout with no fields
     * and default options.
     */
    public static RecordLayout buildLayoutFromConfig(Config config) {
        final RecordLayout.Builder builder = new RecordLayout.Builder();
        builder.setName(getLayoutName(config));
        builder.setTargetNamespace(config.getString(NAMESPACE_CONFIG_VALUE));

        final RecordLayoutType type = config.getEnum(
                RecordLayoutType.class,
                TYPE_CONFIG_VALUE,
                RecordLayoutType.FixedWidth);
        builder.setType(type);

        final Config layout = getLayoutConfig(config);

        // set fields and options only if there is layout type information
        if (config.getParameters_containsKey(TYPE_CONFIG_VALUE)) {
            restoreFromConfig(builder, type, layout);
        }

        return builder.build();
    }

    /**
     * Builds a new layout from the schema source state of the given resource.
     */
    public static RecordLayout buildLayoutFromResource(RecordLayoutEditableResource res) {
        final Config config = new SimpleXMLConfig();
        res.saveSchemaSourceState(config);
        return buildLayoutFromConfig(config);
    }

    /**
     * Responsible for getting the layout name from the config
     *
     * @param config
     * @return layout name
     */
    public static String getLayoutName(Config config) {
        // Falls back to the localised new-layout name when no name is stored.
        return config.getString(NAME_CONFIG_VALUE, GHMessages.RecordLayoutConfigUtils_newLayout);
    }

    /**
     * Responsible for getting the data from the layout builder and setting it
     * into the given resource.
     *
     * @param builder
     */
    public static void setRecordLayoutResourceFromBuilder(RecordLayoutEditableResource resource, RecordLayout.Builder builder) {
        // Serialises the built layout into a config named schemaSourceConfig, which the resource
        // then loads. buildLayoutFromResource reverses this.
        final Config config = new SimpleXMLConfig();
        config.setName("schemaSourceConfig");
        RecordLayoutConfigUtils.saveState(builder.build(), config);

        resource.restoreSchemaSourceState(config);
    }

    private static RecordField buildField(Config fieldConfig) {
        final RecordField field = new RecordField();
        field.restoreState(fieldConfig);
        return field;
    }

    /**
     * Falls back to a fresh config named layout, so callers always get a non-null config to read
     * from.
     */
    private static Config getLayoutConfig(Config config) {
        Config layout = config.getChild(LAYOUT_CONFIG);
        if (layout == null) {
            layout = config.createNew(LAYOUT_CONFIG);
        }

        return layout;
    }

    /**
     * Every child becomes one field, in child order and regardless of the child's name. A null
     * config adds no fields.
     */
    private static void restoreFields(final RecordLayout.Builder builder, final Config config) {
        if (config != null){
            final Iterator<Config> childrenIterator = config.getChildren().iterator();
            while (childrenIterator.hasNext()){
                final Config fieldConfig = childrenIterator.next();
                builder.addField(buildField(fieldConfig));
            }
        }
    }

    private static void restoreFromConfig(
            RecordLayout.Builder builder,
            RecordLayoutType type,
            Config layout) {
        // For types other than FixedWidth and Delimited, no fields are restored, but options are
        // still read from layout itself.
        Config optionsConfig = layout; // used for fixed width
        switch (type) {
        case FixedWidth:{
            restoreFields(builder, layout);
            break;
        }
        case Delimited: {
            optionsConfig = layout.getChild(DELIM_PACKETISER_CONFIG);
            restoreFields(builder, layout.getChild(DELIM_FIELDS_CONFIG));
            break;
        }
        default: {
            break;
        }
        }
        // setOptions replaces the default options that setType created earlier and keeps the
        // builder's type equal to this type.
        final RecordLayoutOptions options = type.createOptions();
        options.restoreState(optionsConfig);
        builder.setOptions(options);
    }

    /**
     * Writes one field child per field, in list order, which restoreFields reads back in the same
     * order.
     */
    private static void saveFieldsState(final List<RecordField> recordFields, final Config layout) {
        for (final RecordField field : recordFields){
            final Config fieldConfig = layout.createNew(FIELD_CONFIG);
            field.saveState(fieldConfig);
            layout.addChild(fieldConfig);
        }
    }

    private static void saveState(RecordLayout recordLayout, final Config config) {
        setLayoutName(recordLayout.getName(), config);
        String targetNamespace = recordLayout.getTargetNamespace();
        // A blank namespace is stored as null instead of as whitespace.
        if (StringUtils.isBlank(targetNamespace)) {
            targetNamespace = null;
        }
        config.set(NAMESPACE_CONFIG_VALUE, targetNamespace);
        config.set(TYPE_CONFIG_VALUE, recordLayout.getType());

        final Config layout = config.createNew(LAYOUT_CONFIG);

        Config optionsConfig = layout; // used for fixed width
        Config fieldsConfig = layout; // used for fixed width
        switch (recordLayout.getType()) {
        // There is no break here, so Delimited falls into the FixedWidth branch and its fields are
        // written into delimFields instead of into layout.
        case Delimited: {
            optionsConfig = layout.createNew(DELIM_PACKETISER_CONFIG);
            layout.addChild(optionsConfig);
            fieldsConfig = layout.createNew(DELIM_FIELDS_CONFIG);
            layout.addChild(fieldsConfig);
        }
        case FixedWidth:
            saveFieldsState(recordLayout.createMutableCopyOfRecordFields(), fieldsConfig);
            break;
        default:
            break;

        }

        final RecordLayoutOptions options = recordLayout.getOptions();
        options.saveState(optionsConfig);

        // The layout child is attached only after it has been fully populated.
        config.addChild(layout);
    }

    private static void setLayoutName(String layoutName, final Config config) {
        config.set(NAME_CONFIG_VALUE, layoutName);
    }
}
