/*
 * Defines the two ways a FilePacketiser can split input, ENTIRE and LINE. Each has a setting
 * string that is persisted, plus a label and a description taken from GHMessages. getDefault gives
 * ENTIRE, and getType maps a stored or displayed string back to its constant.
 */
package com.talnoro.files.filecontent.packetiser;

import com.talnoro.files.nls.GHMessages;

public class FilePacketiserTypes {

    public static enum Type {
        /**
         * The setting is the value FilePacketiser saves in its config; the label and description
         * are used for the panel's radio buttons and their tooltips.
         */
        ENTIRE("Entire", GHMessages.FilePacketiserTypes_entireFileAsRecord, GHMessages.FilePacketiserTypes_entireDescription),  //$NON-NLS-1$//$NON-NLS-2$

        LINE("Line", GHMessages.FilePacketiserTypes_recordPerLine, GHMessages.FilePacketiserTypes_lineDescription),  //$NON-NLS-1$ //$NON-NLS-2$
        
        ;

        private final String m_setting;
        private final String m_label;
        private final String m_description;

        Type(String setting, String label, String description) {
            m_setting = setting;
            m_label = label;
            m_description = description;
        }

        public String getSetting() {
            return m_setting;
        }

        public String getLabel() {
            return m_label;
        }

        public String getDescription() {
            return m_description;
        }
    }

    private static final Type defaultType = Type.ENTIRE;

	private FilePacketiserTypes() {}

    public static Type[] getTypes() {
        // Built anew on each call, in the order that getType searches.
        Type[] types = {Type.ENTIRE, Type.LINE};
        return types;
    }

    public static Type getDefault() {
        return defaultType;
    }

    /**
     * Gets the file packetiser type corresponding to the given description,
     * setting or label
     *
     * @param descrSettingString packetiser description, setting, or label
     * @return type corresponding to specified string
     */
    public static Type getType(String descrSettingString) {
        // Each type is compared by description, then label, then setting, ignoring case and
        // surrounding whitespace, and the first match wins. For example, " line " trims to "line",
        // which matches LINE's setting "Line". If nothing matches, null is returned; a null
        // argument throws NullPointerException at trim.
        Type type = null;
        Type[] types = getTypes();

        for (Type aType : types) {
            if (aType.getDescription().equalsIgnoreCase(descrSettingString.trim())) {
                type = aType;
                break;
            } else if (aType.getLabel().equalsIgnoreCase(descrSettingString.trim())) {
                type = aType;
                break;
            } else if (aType.getSetting().equalsIgnoreCase(descrSettingString.trim())) {
                type = aType;
                break;
            }
        }
        return type;
    }
}
