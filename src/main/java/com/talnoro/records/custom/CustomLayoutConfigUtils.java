/*
 * Saves custom record layout options into a layout config and loads them back into a layout
 * builder. Saving writes the packetiser state as a child config named "fieldParseInfo", plus the
 * value type and separator as string settings. Loading reads the same three keys, so the constants
 * must match between the two methods.
 */
package com.talnoro.records.custom;

import com.talnoro.config.Config;
import com.talnoro.records.RecordLayout;

public class CustomLayoutConfigUtils {

    private static final String Field_Parse_Info = "fieldParseInfo";
    private static final String Value_Type = "valueType";
    private static final String Value_Separator = "valueSeparator";

    public void saveState(final CustomRecordLayoutOptions options, final Config layout) {
        final Config packetInfo = layout.createNew(Field_Parse_Info);
        options.savePacketiserState(packetInfo);
        packetInfo.setName(Field_Parse_Info);
        layout.addChild(packetInfo);
        layout.setString(Value_Type, options.getValueType().toString());
        layout.setString(Value_Separator, options.getValueSeparator());
    }

    public void buildLayoutFromConfig(final RecordLayout.Builder lb, final Config layout) {
        final CustomRecordLayoutOptions options = new CustomRecordLayoutOptions();
        // With no such child, the fresh options object keeps its default packetiser state.
        final Config packetConfig = layout.getChild(Field_Parse_Info);
        if (packetConfig != null) {
            options.restorePacketiserState(packetConfig);
        }
        // Defaults to NameValue when the key is absent; a stored string matching no Content
        // constant makes valueOf throw IllegalArgumentException.
        options.setValueType(CustomRecordLayoutOptions.Content.valueOf((layout.getString(Value_Type, CustomRecordLayoutOptions.Content.NameValue.toString()))));
        // An absent separator loads as an empty string rather than null.
        options.setValueSeparator(layout.getString(Value_Separator, ""));
        lb.setOptions(options);
    }

}
