// Stand-in for the host program, which cannot be had here.
package com.talnoro.tags;

import java.util.regex.Matcher;

/** Replaces each %%NAME%% tag with the store's value; a tag the store lacks stays as it is. */
public class TagDataStoreTagReplacer implements TagReplacer {
    private final TagDataStore m_store;

    public TagDataStoreTagReplacer(TagDataStore store) {
        m_store = store;
    }

    @Override
    public String processTaggedString(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = TagUtils.TAG.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            Object value = m_store == null ? null : m_store.getValue(matcher.group(1));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : String.valueOf(value)));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
