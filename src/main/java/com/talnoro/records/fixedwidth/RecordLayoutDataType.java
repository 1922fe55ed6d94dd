/*
 * Defines the three fixed-width data types, each with a display name and the set of native type
 * instances its fields may hold. BYTES covers only byte arrays, STRING covers the scalar, date,
 * text and XML types, and ASCII covers the union of both.
 */
package com.talnoro.records.fixedwidth;

import com.talnoro.files.nls.GHMessages;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public enum RecordLayoutDataType {
	BYTES(GHMessages.RecordLayoutDataType_bytesDisplayName, getBytesTypes()),
	STRING(GHMessages.RecordLayoutDataType_stringDisplayName, getStringTypes()),
	ASCII(GHMessages.RecordLayoutDataType_asciiDisplayName, combineSets(EnumSet.noneOf(NativeTypes.class), getStringTypes(), getBytesTypes()));

	private final String displayText;
	private final Set<Type> supportedTypes;

	private RecordLayoutDataType(String displayText, Set<NativeTypes> supportedTypes) {
		this.displayText = displayText;
		// Collections2.transform gives a lazy view, so copying it into a HashSet converts each
		// NativeTypes to its Type instance once, at enum initialisation.
		this.supportedTypes = new HashSet<Type>(Collections2.transform(supportedTypes, new Function<NativeTypes, Type>() {
			@Override
			public Type apply(NativeTypes from) {
				return from.getInstance();
			}
		}));
	}

	public String getDisplayText() {
		return displayText;
	}

	public Set<Type> getSupportedTypes() {
		return supportedTypes;
	}

	/**
	 * Membership relies on the Type instances' equals and hashCode; the stream expansion strategy
	 * decodes a field as text whenever this is false for BYTES.
	 */
	public boolean supportsType(Type type) {
		return supportedTypes.contains(type);
	}

	private static Set<NativeTypes> getStringTypes() {
		return Collections.unmodifiableSet(EnumSet.of(NativeTypes.BOOLEAN, NativeTypes.BYTE, NativeTypes.CHAR, NativeTypes.DATE, NativeTypes.DATETIME, NativeTypes.DOUBLE, NativeTypes.FLOAT,	NativeTypes.INT,
			NativeTypes.LONG, NativeTypes.NEGATIVE_INTEGER, NativeTypes.NON_NEGATIVE_INTEGER, NativeTypes.NON_POSITIVE_INTEGER, NativeTypes.OBJECT, NativeTypes.POSITIVE_INTEGER, NativeTypes.SHORT,
			NativeTypes.STRING, NativeTypes.STRING_NONEWLINE, NativeTypes.TIME, NativeTypes.UI16, NativeTypes.UI32, NativeTypes.UI64, NativeTypes.UI8, NativeTypes.XML));
	}

	private static Set<NativeTypes> getBytesTypes() {
		return Collections.unmodifiableSet(EnumSet.of(NativeTypes.BYTE_ARRAY));
	}

	/**
	 * Adds both sets into outputSet itself and returns an unmodifiable view of it; ASCII passes a
	 * fresh empty EnumSet, so neither source set changes.
	 */
	private static <T> Set<T> combineSets(Set<T> outputSet, Set<T> set1, Set<T> set2) {
		outputSet.addAll(set1);
		outputSet.addAll(set2);
		return Collections.unmodifiableSet(outputSet);
	}
}
