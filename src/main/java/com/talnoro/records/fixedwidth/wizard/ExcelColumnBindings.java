/*
 * Records which spreadsheet column supplies each attribute of a field definition, each held as a
 * column index that stays -1 until bound. Every setter stores the index and also puts a translator
 * under that index in one shared map, and every translator getter looks it up by the current
 * index, asking TranslatorFactory for a default when the map has none. Because the map is keyed by
 * column and not by attribute, two attributes bound to the same column share whichever translator
 * was put there last.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.records.fixedwidth.wizard.translator.AbstractTranslator;
import com.talnoro.records.fixedwidth.wizard.translator.FormatTranslator;
import com.talnoro.records.fixedwidth.wizard.translator.StringTranslator;
import com.talnoro.records.fixedwidth.wizard.translator.TranslatorFactory;

import java.util.HashMap;
import java.util.Map;

public class ExcelColumnBindings {

	/**
	 * Marker for an attribute with no column bound; the int getters return it as is.
	 */
	private final static int UNSET_INT = -1;
	
	
	/**
	 * Column index for each attribute, -1 until its setter runs.
	 */
	private int m_name = UNSET_INT;
	private int m_default = UNSET_INT;
	private int m_inclusion = UNSET_INT;
	private int m_type = UNSET_INT;
	private int m_length = UNSET_INT;
	private int m_format = UNSET_INT;

	private int m_alignment = UNSET_INT;
	private int m_leftPadding = UNSET_INT;
	private int m_rightPadding = UNSET_INT;
	
	// Map of column index to its translator
	private final Map<Integer, AbstractTranslator<?>> m_colIndexToTranslator = new HashMap<Integer, AbstractTranslator<?>>();
	
	public final int getName() {
		return m_name;
	}
	
	public final StringTranslator getNameTranslator() {
		// The cast requires the translator stored for this column to be a StringTranslator; if
		// setFormat put a FormatTranslator under the same index, this throws ClassCastException.
		StringTranslator translator = (StringTranslator) m_colIndexToTranslator.get(m_name);
		if (translator == null) {
			// The default is not put in the map, so every call that finds no entry asks the
			// factory again; a null translator passed to the setter is treated the same way.
			translator = TranslatorFactory.createStringTranslator();
		}
		return translator;
	}
	
	/**
	 * Rebinding moves the index but leaves the translator under the old index in the map: after
	 * name is set to 2 and then 5, column 2 keeps its entry, and another attribute bound to 2
	 * reads it.
	 */
	public final void setName(final int name, final StringTranslator translator) {
		this.m_name = name;
		m_colIndexToTranslator.put(name, translator);
	}
	
	public final int getDefault() {
		return m_default;
	}
	
	public final StringTranslator getDefaultValueTranslator() {
		// Same lookup and default as getNameTranslator, keyed by the default-value column.
		StringTranslator translator = (StringTranslator) m_colIndexToTranslator.get(m_default);
		if (translator == null) {
			translator = TranslatorFactory.createStringTranslator();
		}
		return translator;
	}
	
	public final void setDefault(final int defaultCol, final StringTranslator translator) {
		this.m_default = defaultCol;
		m_colIndexToTranslator.put(defaultCol, translator);
	}
	
	public final int getInclusion() {
		return m_inclusion;
	}
	
	public final StringTranslator getInclusionTranslator() {
		StringTranslator translator = (StringTranslator) m_colIndexToTranslator.get(m_inclusion);
		if (translator == null) {
			translator = TranslatorFactory.createStringTranslator();
		}
		return translator;
	}
	
	/**
	 * Overwrites any translator already stored for this column by another attribute's setter.
	 */
	public final void setInclusion(final int inclusion, final StringTranslator translator) {
		this.m_inclusion = inclusion;
		m_colIndexToTranslator.put(inclusion, translator);
	}
	
	public final int getType() {
		return m_type;
	}
	
	public final StringTranslator getTypeTranslator() {
		StringTranslator translator = (StringTranslator) m_colIndexToTranslator.get(m_type);
		if (translator == null) {
			translator = TranslatorFactory.createStringTranslator();
		}
		return translator;
	}
	
	public final void setType(final int type, final StringTranslator translator) {
		this.m_type = type;
		m_colIndexToTranslator.put(type, translator);
	}
	
	public final int getLength() {
		return m_length;
	}
	
	public final StringTranslator getLengthTranslator() {
		StringTranslator translator = (StringTranslator) m_colIndexToTranslator.get(m_length);
		if (translator == null) {
			translator = TranslatorFactory.createStringTranslator();
		}
		return translator;
	}
	
	public final void setLength(final int length, final StringTranslator translator) {
		this.m_length = length;
		m_colIndexToTranslator.put(length, translator);
	}
	
	public final int getFormat() {
		return m_format;
	}
	
	public final FormatTranslator getFormatTranslator() {
		// Format is the one attribute cast to FormatTranslator with a default from
		// createFormatTranslator, so a StringTranslator stored under the same column by another
		// setter makes this cast throw ClassCastException.
		FormatTranslator translator = (FormatTranslator) m_colIndexToTranslator.get(m_format);
		if (translator == null) {
			translator = TranslatorFactory.createFormatTranslator();
		}
		return translator;
	}
	
	/**
	 * Takes only a FormatTranslator, which is what the cast in getFormatTranslator relies on for
	 * this column.
	 */
	public final void setFormat(final int format, final FormatTranslator translator) {
		this.m_format = format;
		m_colIndexToTranslator.put(format, translator);
	}
	
	public final int getAlignment() {
		return m_alignment;
	}
	
	public final StringTranslator getAlignmentTranslator() {
		StringTranslator translator = (StringTranslator) m_colIndexToTranslator.get(m_alignment);
		if (translator == null) {
			translator = TranslatorFactory.createStringTranslator();
		}
		return translator;
	}
	
	/**
	 * This setter and the two padding setters are not final, so a subclass can override them.
	 */
	public void setAlignment(final int alignment, final StringTranslator translator) {
		this.m_alignment = alignment;
		m_colIndexToTranslator.put(alignment, translator);
	}
	
	public final int getLeftPadding() {
		return m_leftPadding;
	}
	
	public final StringTranslator getLeftPaddingTranslator() {
		StringTranslator translator = (StringTranslator) m_colIndexToTranslator.get(m_leftPadding);
		if (translator == null) {
			translator = TranslatorFactory.createStringTranslator();
		}
		return translator;
	}
	
	public void setLeftPadding(final int leftPadding, final StringTranslator translator) {
		this.m_leftPadding = leftPadding;
		m_colIndexToTranslator.put(leftPadding, translator);
	}
	
	public final int getRightPadding() {
		return m_rightPadding;
	}
	
	public final StringTranslator getRightPaddingTranslator() {
		StringTranslator translator = (StringTranslator) m_colIndexToTranslator.get(m_rightPadding);
		if (translator == null) {
			translator = TranslatorFactory.createStringTranslator();
		}
		return translator;
	}
	
	/**
	 * With right padding set to the column already bound to name, say 4, both attributes then read
	 * this translator from entry 4.
	 */
	public void setRightPadding(final int rightPadding, final StringTranslator translator) {
		this.m_rightPadding = rightPadding;
		m_colIndexToTranslator.put(rightPadding, translator);
	}
}
