/*
 * Keeps a map from input strings to translated values of type T and writes it to, or reads it
 * from, a config node. Lookups need an exact key match, and each key holds one value, so creating
 * a translation for an existing key replaces it. Subclasses supply the type tag written on save,
 * how a single value is saved and restored, and the editor panel used to change an entry.
 */
package com.talnoro.records.fixedwidth.wizard.translator;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.tags.TagDataStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractTranslator<T> {

	private final Map<String, T> m_translations;
	
	public AbstractTranslator() {
		m_translations = new HashMap<String, T>();
	}
	
	public void createTranslation(String fromString, T translation) {
		// Rejecting null keys and values means a null from translate can only mean there is no
		// mapping.
		if (fromString == null || translation == null) {
			throw new IllegalArgumentException(GHMessages.AbstractTranslator_cannotTranslateToFromNull);
		}
		m_translations.put(fromString, translation);
	}
	
	public T translate(String from) {
		return m_translations.get(from);
	}
	
	/**
	 * Returns the map's live key view, not a copy, so removing keys through it changes the
	 * translator.
	 */
	public Set<String> getTranslationKeys() {
		return m_translations.keySet();
	}
	
	public void removeTranslation(String fromString) {
		m_translations.remove(fromString);
	}
	
	public boolean willTranslate(String from) {
		return m_translations.containsKey(from);
	}
	
	protected abstract String getTypeString();
	
	/**
	 * Renames the given node to Translations and tags it with the type. It then adds one
	 * Translation child per entry, holding the key plus whatever saveTranslation writes. Entries
	 * come out in hash-map order, so their order is unspecified.
	 */
	public void saveState(Config config) {
		config.setName("Translations"); //$NON-NLS-1$
		config.set("type", getTypeString()); //$NON-NLS-1$
		for (String from : m_translations.keySet()) {
			Config child = new SimpleXMLConfig("Translation"); //$NON-NLS-1$
			child.set("key", from); //$NON-NLS-1$
			saveTranslation(child, translate(from));
			config.addChild(child);
		}
	}
	
	protected abstract void saveTranslation(Config child, T translation);

	public void restoreState(Config config) {
		// Each child goes back in through createTranslation, so a null key or a null restored
		// value throws IllegalArgumentException. Entries already present are kept, and a key
		// repeated in the config keeps its last value.
		for (Iterator<Config> it = config.getChildrenCalled("Translation").iterator(); it.hasNext();) { //$NON-NLS-1$
			Config child = it.next();
			String from = child.getString("key"); //$NON-NLS-1$
			T to = restoreTranslation(child);
			createTranslation(from, to);
		}
	}
	
	protected abstract T restoreTranslation(Config child);
	
	protected abstract AbstractTranslationEditorPanel<T> getEditorPanel(String oldFromString, TaggedFilePathUtils.BaseDirectory baseDirectory, TagDataStore tds);
}
