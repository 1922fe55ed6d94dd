/*
 * Creates translators and rebuilds one from a saved Translations node. The node's type attribute
 * chooses the class, defaulting to the string type when it is absent. An unknown type throws
 * IllegalArgumentException before any entries are read.
 */
package com.talnoro.records.fixedwidth.wizard.translator;

import com.talnoro.config.Config;
import com.talnoro.files.nls.GHMessages;

import java.text.MessageFormat;

public class TranslatorFactory {

	public static AbstractTranslator<?> createTranslatorFromConfig(Config config) {
		String type = config.getString("type", StringTranslator.TYPE_STRING); //$NON-NLS-1$
		AbstractTranslator<?> translator = null;
		if (FormatTranslator.TYPE_STRING.equals(type)) {
			translator = createFormatTranslator();
		} else if (StringTranslator.TYPE_STRING.equals(type)) {
			translator = createStringTranslator();
		} else {
			throw new IllegalArgumentException(MessageFormat.format(GHMessages.TranslatorFactory_unknownTranslatorType, type));
		}
		// Entries are loaded only once the class is known, through that class's own restore.
		translator.restoreState(config);
		return translator;
	}
	
	public static StringTranslator createStringTranslator() {
		return new StringTranslator();
	}
	
	public static FormatTranslator createFormatTranslator() {
		return new FormatTranslator();
	}

}
