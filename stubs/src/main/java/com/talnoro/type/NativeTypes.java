// Stand-in for the host program, which cannot be had here.
package com.talnoro.type;

/** The host's built-in field types; each constant is its own {@link Type} instance. */
public enum NativeTypes implements Type {
    STRING("String"), DATETIME("Date-Time"), BYTE_ARRAY("ByteArray"), MESSAGE("Message"), BOOLEAN("Boolean"),
    BYTE("Byte"), CHAR("Character"), DATE("Date"), DOUBLE("Double"), FLOAT("Float"), INT("Integer"), LONG("Long"),
    NEGATIVE_INTEGER("NegativeInteger"), NON_NEGATIVE_INTEGER("NonNegativeInteger"),
    NON_POSITIVE_INTEGER("NonPositiveInteger"), OBJECT("Object"), POSITIVE_INTEGER("PositiveInteger"),
    SHORT("Short"), STRING_NONEWLINE("StringNoNewLine"), TIME("Time"), UI16("UI16"), UI32("UI32"), UI64("UI64"),
    UI8("UI8"), XML("XML");

    private final String m_name;

    NativeTypes(String name) {
        m_name = name;
    }

    public Type getInstance() {
        return this;
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public int getType() {
        return ordinal();
    }
}
